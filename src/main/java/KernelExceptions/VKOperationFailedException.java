package KernelExceptions;

/** Thrown when the controller refuses or fails an operation. */
public class VKOperationFailedException extends Exception
{
	public VKOperationFailedException(String message)
	{
		super(message);
	}
}
