package serviceCalls;

import engine.ProcessEngine;
import engine.TibbrCommands;

public class AddFollowers {

	/**
	 * SubCommand for {@link ProcessEngine}
	 * Use : add followers
	 * @param args {see {@linkplain TibbrCommands#addFollowers} }
	 */
	public AddFollowers(String [] args){
		int worked =0 ;
		try {
			worked =  ProcessEngine.instance.digest(TibbrCommands.WORK.SET_FOLLOWERS, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Exit status is digest's result; if digest throws, worked stays 0 and the process exits
		// with 0.
		System.exit(worked);
	}
	
}
