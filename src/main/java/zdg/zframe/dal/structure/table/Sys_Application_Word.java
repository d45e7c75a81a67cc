/*
 * Holds one word and its text in public fields with getters and setters, and registers
 * Sys_Application_Word_ID as the value member when constructed.
 */
package zdg.zframe.dal.structure.table;

import zdg.zframe.infrastructure.InfrastructureObject;

public class Sys_Application_Word extends InfrastructureObject {
	
	private static final long serialVersionUID = -12798461279114L;


	/**
	 * An int key; the strings start as null until set.
	 */
	public int  Sys_Application_Word_ID;
	public  String Word;
	public String Text;
	

	
	public Sys_Application_Word(){
		setValueMember( "Sys_Application_Word_ID");
		setDiplayMember( "Name");
	}


	public int getSys_Application_Word_ID() {
		return Sys_Application_Word_ID;
	}


	public void setSys_Application_Word_ID(int sys_Application_Word_ID) {
		 Sys_Application_Word_ID = sys_Application_Word_ID;
	}


	public String getWord() {
		return Word;
	}


	public void setWord(String word) {
		 Word = word;
	}


	public String getText() {
		return Text;
	}


	public void setText(String text) {
		 Text = text;
	}


	
}
