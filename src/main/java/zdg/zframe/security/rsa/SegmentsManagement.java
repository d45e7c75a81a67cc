/*
 * Splits a byte buffer into blocks for RSA of a given key size in bits and joins blocks back into
 * one buffer. Encryption blocks hold up to key bytes minus 11; decryption blocks are exactly key
 * bytes.
 */
package zdg.zframe.security.rsa;

public class SegmentsManagement {
     
    /**parameters details
     * @param Data   buffer.
     * @param Mode   the RSA key size in bits.
     * @return  data[][]
     */
    public static byte[][] GetDataForEncryptedSegment(final byte[] Data, final int Mode)
    {
	if (Data == null)
            return null;
	// Mode 1024 gives 128 - 11 = 117 bytes per block.
	int legal_len = (Mode / 8) - 11;
	if (Data.length <= legal_len)
        {
            byte[][] rtsaml = new byte[1][];
            // The caller's array itself becomes the single block.
            rtsaml[0] = Data;
            return rtsaml;
	}
	
	// For 300 bytes at 117: 2 full blocks plus 66 left over, so 3 blocks in all.
	int arraylen = Data.length / legal_len;	
	int modeextra = Data.length % legal_len;
	if (modeextra > 0)
            arraylen += 1; 	
	
	byte[][] rt = new byte[arraylen][];   
	int segment = 0; 
	for (int i = 0; i < Data.length; i+= legal_len)
        {
            rt[segment] = new byte[legal_len];
            System.arraycopy(Data, i, rt[segment], 0, legal_len);
            segment++;
            // Stops before the last slot when a remainder exists, so it is never filled with a
            // full-length copy past the end of Data.
            if (segment == arraylen - 1 && modeextra > 0)
		break;
	} 
	if (modeextra > 0) 
        {
            rt[segment] = new byte[modeextra];             
            // In the example, the last 66 bytes are copied from offset 234.
            System.arraycopy(Data, Data.length - modeextra, rt[segment], 0, modeextra);
	}
	return rt;
    }

    /**
     * @param Data  buffer
     * @param Mode   the RSA key size in bits.
     * @return  data[][]
     */
    public static byte[][] GetDataForDecryptedSegment(final byte[] Data, final int Mode)
    {
	
	if (Data == null) return null;
	int legal_len = Mode / 8;
	// Input of at least Mode/8 bytes must be an exact multiple of it; otherwise the final pass
	// copies past the end of Data and throws.
	if (Data.length < legal_len) 
	{
            byte[][] rtsaml = new byte[1][];
            rtsaml[0] = Data;
            return rtsaml;
	}
	int arraylen = Data.length / legal_len; 		
	byte[][] rt = new byte[arraylen][];   
	int segment = 0; 
	for (int i = 0; i < Data.length; i+= legal_len)
	{
            rt[segment] = new byte[legal_len];
            System.arraycopy(Data, i, rt[segment], 0, legal_len);
            segment++;
	} 
	return rt;
    }

    /**
     * Expects every block but the last to share the first's length; 117, 117, 66 gives 300 bytes.
     * An empty outer array throws on Data[0].
     */
    public static byte[] UnionByte(byte[][] Data)
    {
	int processlen = 0;
	
	int fixLen = Data[0].length;
	int EndLen = Data[Data.length - 1].length;
	boolean round = false;
	if (fixLen == EndLen)
	{
            processlen = fixLen * Data.length;
            round = true;
	}
	else
            processlen = fixLen * (Data.length - 1) + EndLen;
	
	
	byte[] rt = new byte[processlen];
	
	if (round == false)
	{
            for (int i = 0; i < Data.length - 1; i++) 
            {
		System.arraycopy(Data[i], 0, rt, fixLen * i, fixLen);
            }

            if (Data[Data.length - 1].length != fixLen) 
            {
		System.arraycopy(Data[Data.length - 1], 0, rt, fixLen * (Data.length - 1), Data[Data.length - 1].length);
            }
	}
	else
	{
            for (int i = 0; i < Data.length; i++)
            {
		System.arraycopy(Data[i], 0, rt, fixLen * i, fixLen);
            }
	}	
	return rt;
    }


    /**
     * Accepts blocks of any lengths and concatenates them in order; an empty outer array yields an
     * empty buffer.
     */
    public static byte[] UnionByteNonStruct(byte[][] Data)
    {
	int MaxLen = 0;
	for (int i = 0; i < Data.length; i++)
        {
            MaxLen += Data[i].length;
	}   
	
	byte[] rt = new byte[MaxLen];
	int NowPinter = 0;
	
	for (int i = 0; i < Data.length; i++)
        {
            System.arraycopy(Data[i], 0, rt, NowPinter  , Data[i].length);
            NowPinter += Data[i].length;
	}	
	
	return rt;
	}

}
