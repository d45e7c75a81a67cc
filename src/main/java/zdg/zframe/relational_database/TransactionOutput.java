package zdg.zframe.relational_database;

/**
 * Transaction Output
 *
 */
public class TransactionOutput
{
    /**
     * Transaction exception 
     */
    public Exception Exception = null;
    
    /**
     * if transaction rollbacked, this value is true.
     */
    public boolean Rollback = false;

}
