/*
 * Lists the command kinds that ProcessEngine.digest switches on; ERROR marks an unrecognised
 * command name.
 */
package engine;

public class TibbrCommands {

	public enum WORK {
		
		CREATE_MESSAGE, CREATE_SUBJECT_FOLLOW, SET_FOLLOWERS, IS_ALIVE, ERROR, CREATE_MESSAGE_IMPERSONATION, IMPTEST
	}
}
