package backend;

/** The backend's turf search, courts, time slots, bookings (core part 7). */
public class Turfs {

    Turfs(StubBackend backend) {
    }
}
