package serviceCalls;

import engine.ProcessEngine;
import engine.TibbrCommands;

public class LoginUser {

	/**
	 * SubCommand for {@link ProcessEngine}
	 * Use : login 
	 * @param args {see {@linkplain TibbrCommands#login} }
	 */
	public LoginUser(String [] args){
		int worked =0 ;
		try {
			worked =  ProcessEngine.instance.digest(TibbrCommands.WORK.IS_ALIVE, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Exits with digest's result, or 0 when an exception was caught.
		System.exit(worked);
	}
	
}
