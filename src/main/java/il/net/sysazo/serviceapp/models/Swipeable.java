/*
 * Base class holding three list-item flags: delete, chosen and pending delete. Subclasses can also
 * write the protected fields directly.
 */
package il.net.sysazo.serviceapp.models;

public class Swipeable {
    protected boolean isDelete;
    protected boolean isChoosen;
   protected boolean isPending;

    public boolean isDelete() {
        return isDelete;
    }

    /**
     * Reports the isPending flag set through setIsPending.
     */
    public boolean isPendingDelete() {
        return isPending;
    }

    public boolean isChoosen() {
        return isChoosen;
    }

    public void setIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsPending(boolean isPending) {
        this.isPending = isPending;
    }

    public void setIsChoosen(boolean isChoosen) {
        this.isChoosen = isChoosen;
    }

}
