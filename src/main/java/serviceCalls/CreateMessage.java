package serviceCalls;

import engine.ProcessEngine;
import engine.TibbrCommands;

public class CreateMessage {

	/**
	 * SubCommand for {@link ProcessEngine}
	 * Use : create message
	 * @param args 	{see {@linkplain TibbrCommands#sendMessage} }
	 * 				{see {@linkplain TibbrCommands#sendMessageImpersonation} }
	 */
	public CreateMessage(String [] args){
		int worked =0 ;
		try {
			worked =  ProcessEngine.instance.digest(TibbrCommands.WORK.CREATE_MESSAGE, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The process exits with digest's result, or with 0 when digest throws, since worked
		// starts at 0.
		System.exit(worked);
	}
	
}
