/*
 * Dispatches a parsed command to its worker. Every command except IS_ALIVE first logs in through
 * LoginUserWorker, then passes the raw argument array to the worker. Most commands return 1.
 * Subject creation returns the worker's own result, the alive check returns 1 or 0, and ERROR or
 * any unmatched value returns 0.
 */
package engine;

import runtime.TibbrHelperException;

import workers.AddFollowersWorker;
import workers.CreateMessageImpersonationWorker;
import workers.CreateMessageWorker;
import workers.CreateSubjectWorker;
import workers.ImpersonateWorker;
import workers.IsAliveWorker;
import workers.LoginUserWorker;

public class ProcessEngine {

	/**
	 * Single shared instance, since the constructor is private.
	 */
	public static ProcessEngine instance = new ProcessEngine();

	private ProcessEngine() {

	}

	public int digest(TibbrCommands.WORK work, String[] args) throws TibbrHelperException {

		switch (work) {

		case CREATE_MESSAGE:
			LoginUserWorker.doLogin();

			CreateMessageWorker.doPost(args);

			return 1;

		case CREATE_SUBJECT_FOLLOW:

			LoginUserWorker.doLogin();

			// This is the only case that passes a worker's result on to the caller.
			return CreateSubjectWorker.doPost(args);

		case SET_FOLLOWERS:

			LoginUserWorker.doLogin();

			AddFollowersWorker.doPost(args);

			return 1;
		case IS_ALIVE:

			// No login precedes the alive check.
			return (IsAliveWorker.doPost() ? 1 : 0);
			
		case CREATE_MESSAGE_IMPERSONATION:

			LoginUserWorker.doLogin();

			CreateMessageImpersonationWorker.doPost(args);

			return 1;
		case IMPTEST:

			LoginUserWorker.doLogin();
			
			ImpersonateWorker.doPost(args);

			return 1;
			
		default:

			break;

		}

		return 0;

	}


}
