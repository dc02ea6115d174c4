package backend;

final class MovingHandlers {
    static void register(BackendServer s) {
    }
}
