package host;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** Drives the console as a user types into it; the store lives for the whole test run, so each test takes its own bank. */
public final class ConsoleScript {
    private ConsoleScript() {
    }

    /**
     * The lines are joined with newlines and read as one session; output is decoded as UTF-8, the
     * same charset the PrintStream writes.
     */
    public static String run(String... lines) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            new Console(new PrintStream(bytes, true, StandardCharsets.UTF_8))
                    .run(new BufferedReader(new StringReader(String.join("\n", lines))));
        } catch (IOException e) {
            // The IOException is wrapped so that tests need not declare it.
            throw new UncheckedIOException(e);
        }
        return bytes.toString(StandardCharsets.UTF_8);
    }

    /** Bank version group <bank>.NOTE, business types notePayable (NOTE) and pay (PAY), EBG fields AMT and PAYEE of notePayable. */
    public static String baseData(String bank) {
        // Each new is followed by op save, and both EBG fields belong to notePayable with
        // bank_version set to the given bank.
        return String.join("\n",
                "new note_bank_app_list number=" + bank + ".NOTE name=" + bank + " longnumber=" + bank + ".NOTE", "op save",
                "new note_biz_type number=notePayable name=NotePayable biz_type=NOTE", "op save",
                "new note_biz_type number=pay name=Pay biz_type=PAY", "op save",
                "new note_ebg_field number=AMT name=amount biz_type_new=notePayable bank_version=" + bank, "op save",
                "new note_ebg_field number=PAYEE name=payee biz_type_new=notePayable bank_version=" + bank, "op save");
    }

    /** What the console printed each time the command was typed. */
    public static List<String> outputs(String out, String command) {
        List<String> outputs = new ArrayList<>();
        // The leading newline lets a command typed first still match. Limit -1 keeps empty
        // trailing parts, and the inner split cuts each part at the next prompt.
        for (String part : ("\n" + out).split("\n> " + Pattern.quote(command) + "\n", -1)) {
            outputs.add(part.split("(?m)^> ", 2)[0]);
        }
        // Fewer than two parts means the command never appeared. For "a\n> show\nX\n> quit\n" the
        // parts are "\na" and "X\n", and only "X\n" is returned.
        if (outputs.size() < 2) {
            throw new AssertionError("not typed: " + command);
        }
        // The first part is the text before the first typing, so it is dropped.
        return outputs.subList(1, outputs.size());
    }

    /** What the console printed the last time the command was typed. */
    public static String after(String out, String command) {
        List<String> outputs = outputs(out, command);
        return outputs.get(outputs.size() - 1);
    }
}
