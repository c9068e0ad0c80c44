package backend;

/** The backend's users: OTP login, profile, education, pictures, settings (core part 1). */
public class Accounts {

    Accounts(StubBackend backend) {
    }
}
