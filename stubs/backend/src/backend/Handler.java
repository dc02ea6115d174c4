package backend;

/** One path of the backend replacement; the returned value becomes the reply's "data". */
@FunctionalInterface
public interface Handler {
    Object handle(Call c) throws ApiException;
}
