/*
 * Name/value pair for a combo box; the value is stored as the argument's toString text, or null
 * when the argument is null.
 */
package zdg.zframe;

// 得到用于直接对接ComoBox的数据列表
public class Dictionary {
	public Dictionary(  ){     };

	public Dictionary(  String name_d,Object value_d){  
		this.Name = name_d ;
		this.Value=  (value_d!= null) ?  value_d.toString():null  ; 
	}

	public String Name ;    //名称
	public String Value;    //值
 
}
