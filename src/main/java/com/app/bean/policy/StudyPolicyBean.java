/*
 * Read-only policy record. Start and End are kept as strings rather than dates, and Status and
 * Guarantee are plain ints whose values this class does not interpret; there are no setters.
 */
package com.app.bean.policy;

public class StudyPolicyBean {

	private String ID;
	private String Subject;
	private String No;
	private String Start;
	private String End;
	private int Status;
	private int Guarantee;
	private String RelationID;

	public String getID() {
		return ID;
	}

	public String getSubject() {
		return Subject;
	}

	public String getNo() {
		return No;
	}

	public String getStart() {
		return Start;
	}

	public String getEnd() {
		return End;
	}

	public int getStatus() {
		return Status;
	}

	public int getGuarantee() {
		return Guarantee;
	}

	public String getRelationID() {
		return RelationID;
	}
}
