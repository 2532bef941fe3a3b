package lornelor.exceptions;

import lornelor.util.ChanUse;

/**
 * Raised when a process gets a second channel-use type; the names and types live only in the
 * message, not in fields.
 */
public class ProcessAlreadyDefinedInSyncEnvException extends Exception{
	
	/**
	 * Constructor of the exception which receives the name of the process tried to be defined, the original java type and the new java type
	 * (which was not accepted). 
	 * @param processName Name of the process tried to be defined with a new java type.
	 * @param oldType The original java type which defined the process. 
	 * @param newType The java type which was not accepted. 
	 */
	public ProcessAlreadyDefinedInSyncEnvException(String processName, ChanUse oldType, ChanUse newType){
		super("Trying to define process " + processName + " with java type "+ newType +". Process has already been defined with type " + oldType);
	}
}
