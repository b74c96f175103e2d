package md5;

/**
 * MD5 shows the pattern: getMD pads the pending input, so init() must run before the object is
 * reused.
 */
public interface MesgDigest {
	/** Reset this object as if it were just constructed. */
	public void init();

	/** Length of produced digest in bytes */
	public int digestLen();

	/** Add another String to be included into the digest. */
	public void addInput(String s);

	/** Alternative method for adding input to digest. */
	public void addInput(byte[] bytes, int len);

	/** 
	 * Return the message digest.
	 * Note: the returned digest is a new array for every call, so
	 * the optimal programming pattern for creating many digests (say, 
	 * of different files) would be to create a single MesgDigest object 
	 * and call its (init()) method inbetween each digest calculation
	 * (and MesgDigests cannot be cloned).
	 */
	public byte[] getMD();
}
