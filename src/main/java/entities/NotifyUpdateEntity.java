package entities;

/**
 * One message of the fragment notify-update bus: the tag given to CFragment.sendNotifyUpdate and
 * its payload (null, the single object sent, or the array as given).
 */
public class NotifyUpdateEntity {
    private String notifyTag;
    private Object obj;

    public NotifyUpdateEntity(String notifyTag, Object obj) {
        this.notifyTag = notifyTag;
        this.obj = obj;
    }

    public String getNotifyTag() {
        return notifyTag;
    }

    public Object getObj() {
        return obj;
    }
}
