package backend;

final class TechnicianHandlers {
    static void register(BackendServer s) {
    }
}
