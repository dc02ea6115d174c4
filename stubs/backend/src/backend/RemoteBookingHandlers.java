package backend;

final class RemoteBookingHandlers {
    static void register(BackendServer s) {
    }
}
