package backend;

final class JacadaHandlers {
    static void register(BackendServer s) {
    }
}
