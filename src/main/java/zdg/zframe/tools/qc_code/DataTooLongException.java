package zdg.zframe.tools.qc_code;

/**
 * Unchecked, so callers are not forced to catch it. Being an IllegalArgumentException, generic
 * argument handlers catch it too.
 */
public class DataTooLongException extends IllegalArgumentException
    {
        /**
         * Creates a new instance without a detail message.
         */
        public DataTooLongException()
        {
        }

        /**
         * Constructs an instance with the specified detail message.
         * 
         * @param msg
         *            the detail message.
         */
        public DataTooLongException(String msg)
        {
            super(msg);
        }
    }
