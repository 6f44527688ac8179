/*
 * Entry points that turn a command into ProcessEngine work. validateCommands checks the argument
 * count, stores server, user and password in Statics, and maps the first argument to a WORK value
 * ignoring case. callOut builds that array from typed parameters, while main passes the
 * command-line array straight through.
 */
package runtime;

import engine.ProcessEngine;
import engine.Statics;
import engine.TibbrCommands;

/**
 * This TibbrHelper call incorporates the following commands
 * 			1. Post createmessage
 * 			1.1 Post createmessageas
 * 			2. Post createsubject
 * 			3. Post setfollowers
 */
public class TibbrHelper {
	
	public static int callOut(TibbrCommands.WORK command, String server, String user, String pass, String topic, String message) throws Exception 
	{
		// command.toString() gives the enum name, e.g. "CREATE_MESSAGE". The WORK value returned
		// by validateCommands is ignored here, and digest uses the command parameter instead.
		String[] runArgs = {command.toString(), server, user, pass, topic, message};
		validateCommands(runArgs);
		return ProcessEngine.instance.digest(command, runArgs);
	}

	public static void main(String[] args) throws TibbrHelperException
	{
		System.out.println(ProcessEngine.instance.digest(validateCommands(args), args));
	}

	private static TibbrCommands.WORK validateCommands(String[] args) throws TibbrHelperException {
		
		// Fewer than four arguments throw before Statics is changed; the topic and message at
		// indexes 4 and 5 are not checked here.
		if (args.length < 4) 
		{
			throw new TibbrHelperException("Incorrect number of arguments passed..");
		}
		
		Statics.server = args[1];
		Statics.user   = args[2];
		Statics.pass   = args[3];
		
		if (args[0].equalsIgnoreCase("createmessage")) 
		{
			return TibbrCommands.WORK.CREATE_MESSAGE;
		}
		
		if (args[0].equalsIgnoreCase("createmessageas")) 
		{
			return TibbrCommands.WORK.CREATE_MESSAGE_IMPERSONATION;
		}
		
		if (args[0].equalsIgnoreCase("createsubject")) 
		{
			return TibbrCommands.WORK.CREATE_SUBJECT_FOLLOW;
		}
		
		if (args[0].equalsIgnoreCase("setfollowers")) 
		{
			return TibbrCommands.WORK.SET_FOLLOWERS;
		}

		if (args[0].equalsIgnoreCase("isalive")) 
		{
			return TibbrCommands.WORK.IS_ALIVE;
		}
		
		if (args[0].equalsIgnoreCase("imptest")) 
		{
			return TibbrCommands.WORK.IMPTEST;
		}

		// Any unmatched name maps to ERROR, which digest turns into 0.
		return TibbrCommands.WORK.ERROR;
	}
	
}
