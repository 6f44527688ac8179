/*
 * Runs the is-alive check through the process engine, then exits the JVM with the engine's result
 * as status; a thrown exception leaves that status 0.
 */
package serviceCalls;

import engine.ProcessEngine;
import engine.TibbrCommands;

public class IsAlive {

	/**
	 * SubCommand for {@link ProcessEngine}
	 * Use : is alive
	 */
	public IsAlive(String [] args){
		int worked =0 ;
		try {
			worked =  ProcessEngine.instance.digest(TibbrCommands.WORK.IS_ALIVE, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(worked);
	}
	
}
