package zdg.zframe.infrastructure;

import java.util.Stack;

/**
 * Stack with a size cap; when full, the oldest element at the bottom is evicted first.
 */
public class SizedStack <T> extends Stack<T> {
  private int maxSize;

  public SizedStack(int size) {
    this.maxSize = size;
  }

  @Override
  public T push(T object) {
    //If the stack too large, remove the first element in stack.
       
      try {
          // A loop rather than a single removal so that a cap of zero or less still empties the
          // stack before each push.
          while(this.size() >= maxSize) {
      this.remove(0);
          
            }
        
        } catch (Exception e) {
        }
      
   
   
    return super.push(object);
  }
}
