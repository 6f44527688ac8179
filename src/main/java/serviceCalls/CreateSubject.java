package serviceCalls;

import engine.ProcessEngine;
import engine.TibbrCommands;

public class CreateSubject {

	/**
	 * SubCommand for {@link ProcessEngine}
	 * Use : create subject
	 * @param args {see {@linkplain TibbrCommands#createSubject} }
	 */
	public CreateSubject(String [] args){
		int worked =0 ;
		try {
			worked =  ProcessEngine.instance.digest(TibbrCommands.WORK.CREATE_SUBJECT_FOLLOW, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Exit status is digest's return value; a thrown exception leaves it at 0.
		System.exit(worked);
	}
	
}
