/*
 * Extends SuperModel with a single UrgentWork, which getUrgentWork returns as null until set.
 */
package cn.telravio.lift.models;

public class UrgentWorkModel extends SuperModel {
    private UrgentWork urgentWork;

    public UrgentWork getUrgentWork() {
        return urgentWork;
    }

    public void setUrgentWork(UrgentWork urgentWork) {
        this.urgentWork = urgentWork;
    }
}
