/*
 * Unchecked wrapper that keeps a checked exception in subject instead of as the standard cause.
 * getCause() therefore stays null, and each printStackTrace override appends the subject's trace
 * after a "Caused by:" line.
 */
package base64;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class UnexpectedException extends RuntimeException {
	private Exception subject;

	/**
	 * ee must be non-null, since every printStackTrace override dereferences subject.
	 */
	public UnexpectedException(Exception ee) {
		subject = ee;
	}

	public UnexpectedException(Exception ee, String msg) {
		super(msg);
		subject = ee;
	}

	public void printStackTrace() {
		super.printStackTrace();
		System.err.println("Caused by:");
		subject.printStackTrace();
	}

	public void printStackTrace(PrintStream ps) {
		super.printStackTrace(ps);
		ps.println("Caused by:");
		subject.printStackTrace(ps);
	}

	public void printStackTrace(PrintWriter pw) {
		super.printStackTrace(pw);
		pw.println("Caused by:");
		subject.printStackTrace(pw);
	}

	public Exception getSubject() {
		return subject;
	}
}
