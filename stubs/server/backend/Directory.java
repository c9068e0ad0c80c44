package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The backend's business directory: its entries (issue 3 lists them; posting comes with the core, part 6). */
public class Directory {

    /** The posted entries, newest last. */
    public final List<JsonObject> entries = new ArrayList<>();

    Directory(StubBackend backend) {
    }
}
