/*
 * Name/value pair with an extra Tag string; the constructor stores the value as the given object's
 * toString text.
 */
package zdg.zframe;

// 得到用于直接对接ComoBox的数据列表
public class Dictionary3d {
	public Dictionary3d(  ){     };

	public Dictionary3d(  String name_d,Object value_d, String Tag_d){  
		this.Name = name_d ;
		this.Value=    value_d.toString()   ; 
		this.Tag = Tag_d ;
	}

	public String Name ;    //名称
	public String Value;    //值
	public String Tag ;//扩展tag
 
}
