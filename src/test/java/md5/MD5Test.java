/*
 * Checks MD5 against known vectors and the JDK's MessageDigest, through the static crypt and
 * md5str calls and the incremental init, addInput and getMD calls, and checks the line main prints
 * for each file.
 */
package md5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.security.MessageDigest;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MD5Test {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Gives the reference digest from the JDK's MD5, in the same hex form as the code under test.
	 */
	private static String jdkMD5(byte[] data) throws Exception {
		return MesgDigestUtil.bytes2hexStr(MessageDigest.getInstance("MD5").digest(data));
	}

	@Test
	public void digestCallsGiveTheRfc1321Digests() {
		String[][] vectors = {
				{ "", "d41d8cd98f00b204e9800998ecf8427e" },
				{ "abc", "900150983cd24fb0d6963f7d28e17f72" },
				{ "12345678901234567890123456789012345678901234567890123456789012345678901234567890",
						"57edf4a22be3c955ac49da2e2107b67a" } };
		MesgDigest md5 = new MD5();
		assertEquals(16, md5.digestLen());
		for (int i = 0; i < vectors.length; i++) {
			assertEquals(vectors[i][1], MD5.crypt(vectors[i][0]));
			assertEquals(vectors[i][1], MesgDigestUtil.bytes2hexStr(MD5.md5str(vectors[i][0])));
			// init is called before each vector because one instance is reused.
			md5.init();
			md5.addInput(vectors[i][0].getBytes(), vectors[i][0].length());
			assertEquals(vectors[i][1], MesgDigestUtil.bytes2hexStr(md5.getMD()));
		}
	}

	@Test
	public void bitCountCarriesPast256MiB() throws Exception {
		// 300 blocks of 1 MiB total 2,516,582,400 bits, past 2^31, so the length in bits no longer
		// fits a signed 32-bit value.
		byte[] block = new byte[1 << 20];
		MessageDigest expected = MessageDigest.getInstance("MD5");
		MesgDigest md5 = new MD5();
		for (int i = 0; i < 300; i++) {
			md5.addInput(block, block.length);
			expected.update(block);
		}
		assertArrayEquals(expected.digest(), md5.getMD());
	}

	@Test
	public void mainPrintsEachFileDigestPastAMissingOne() throws Exception {
		// The files are an empty one, a short text, and 70000 bytes from a fixed seed so the test
		// repeats the same way.
		byte[][] contents = { new byte[0], "hello\n".getBytes(), new byte[70000] };
		new Random(1).nextBytes(contents[2]);
		String[] names = new String[4];
		for (int i = 0; i < contents.length; i++) {
			File file = folder.newFile("f" + i);
			FileOutputStream out = new FileOutputStream(file);
			out.write(contents[i]);
			out.close();
			// The third file goes to names[3], so the missing path at names[2] sits between real
			// files.
			names[i == 2 ? 3 : i] = file.getPath();
		}
		names[2] = new File(folder.getRoot(), "missing").getPath();
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		PrintStream stderr = System.err;
		System.setOut(new PrintStream(printed, true));
		// Error output is swallowed; only standard output is checked.
		System.setErr(new PrintStream(new ByteArrayOutputStream()));
		try {
			MD5.main(names);
		} finally {
			System.setOut(stdout);
			System.setErr(stderr);
		}
		String[] lines = printed.toString().split("\n");
		assertEquals(4, lines.length);
		assertEquals("MD5(" + names[0] + ") = " + jdkMD5(contents[0]), lines[0]);
		assertEquals("MD5(" + names[1] + ") = " + jdkMD5(contents[1]), lines[1]);
		// For the missing file only the start of the line is checked, so main must still print a
		// line and go on to the next name.
		assertTrue(lines[2].startsWith("MD5(" + names[2] + ") = "));
		assertEquals("MD5(" + names[3] + ") = " + jdkMD5(contents[2]), lines[3]);
	}
}
