package zdg.zframe.relational_database;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.Connection;

import oracle.ucp.jdbc.PoolDataSource;

/** 
* Get-Set Connection into pool and set It in SystemID...
*/
public class ProjectConnection
{
    /**
    Pool System ID for Determine this is for witch User.
    **/
    public int System_ID = 0;

    /**
    Index of Connection pool.(0,1,2,3...)
    **/
    public int Connectionindex = 0;

    /**
    The database connection.
    **/
    public Connection DBConnection = null;

    /**
    If this Property is set ture, that System must not use this Connection into pool.
    **/
    public boolean InUse = false;

    /** 
    If = true that is UCP database.
    **/
    public boolean UCP = false;

    /**
    c3p0 Pool Data Provider.
    **/
    public ComboPooledDataSource PoolProvider;

    /**
    * Oracle Pool Data Provider.
    */
    public PoolDataSource Oracle_UCP_DataSource;

    /** 
    Constractor of Object.
    **/
    public ProjectConnection()
	{
	    // Connectionindex already starts at 0 from its field initializer, so this assignment
	    // changes nothing; the other fields keep their declared defaults, with InUse false and UCP
	    // false.
	    Connectionindex = 0;
	}
}
