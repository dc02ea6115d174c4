package backend;

/** A failed call of the backend replacement: sent as {"status":"0","err":{id, content, reason, hide}}. */
public class ApiException extends Exception {
    final int id;
    final String reason;

    public ApiException(int id, String content) {
        this(id, content, "");
    }

    public ApiException(int id, String content, String reason) {
        super(content);
        this.id = id;
        this.reason = reason;
    }
}
