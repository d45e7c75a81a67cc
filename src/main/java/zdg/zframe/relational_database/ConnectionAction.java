/*
 * Holds the outcome of a close attempt. IsClosed starts false and ExptionInClose starts empty, and
 * both are public fields whose getters and setters do no checking.
 */
package zdg.zframe.relational_database;

public  class   ConnectionAction{
        public boolean IsClosed =false;
    public String ExptionInClose="";

        
        public  ConnectionAction(){
            IsClosed =false;
        }
        
        
        public void setExptionInClose(String value){
            this.ExptionInClose = value;
        }
        public String   getExptionInClose(){
            return  this.ExptionInClose;
        }
        
        public void setIsClosed(boolean value){
            this.IsClosed = value;
        }

        public boolean  getIsClosed(){
            return  this.IsClosed;
        }
    }
