// Stand-in for the form platform's client, which can't be had here: a console that plays the host, one command a line.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;

import kd.bos.base.BaseShowParameter;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.ebg.egf.formplugin.plugin.util.AbstractDataSetOperater;

/**
 * Commands: new formId [field=value ...], open formId number, set field [row] value, click field row,
 * f7 field [row], pick number, op key [entry row], answer Yes|No, close, show, export formId number...
 */
public class Console {
    private final PrintStream out;
    private final Deque<Form> forms = new ArrayDeque<>();
    private List<DynamicObject> list = List.of();
    private Consumer<DynamicObject> onPick;
    private Consumer<String> onAnswer;

    public Console(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        new Console(new PrintStream(System.out, true, StandardCharsets.UTF_8))
                .run(new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
    }

    /** Echoes each command, then what the host shows; an exception is printed and the console goes on. */
    public void run(BufferedReader in) throws IOException {
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                print("> " + line.trim());
                try {
                    execute(line.trim());
                } catch (Exception e) {
                    print("exception: " + e);
                }
            }
        }
    }

    private void execute(String line) {
        String[] words = line.split("\\s+");
        switch (words[0]) {
            case "new":
                Map<String, String> initial = new LinkedHashMap<>();
                for (int i = 2; i < words.length; i++) {
                    String[] pair = words[i].split("=", 2);
                    initial.put(pair[0], pair[1]);
                }
                start(words[1], null, initial);
                break;
            case "open":
                DynamicObject record = find(words[1], words[2]);
                if (record == null) {
                    print("nothing found: " + words[1] + " " + words[2]);
                } else {
                    start(words[1], record, null);
                }
                break;
            case "set":
                Form form = current();
                boolean entry = form.layout.entryOf(words[1]) != null;
                String[] parts = line.split("\\s+", entry ? 4 : 3);
                String value = parts.length == (entry ? 4 : 3) ? parts[parts.length - 1] : "";
                if (entry) {
                    form.setValue(words[1], value, Integer.parseInt(parts[2]));
                } else {
                    form.setValue(words[1], value);
                }
                break;
            case "click":
                current().click(words[1], Integer.parseInt(words[2]));
                break;
            case "f7":
                current().f7(words[1], words.length > 2 ? Integer.parseInt(words[2]) : -1);
                break;
            case "pick":
                pick(words[1]);
                break;
            case "op":
                current().op(words[1], words.length > 2 ? words[2] : null, words.length > 3 ? Integer.parseInt(words[3]) : -1);
                break;
            case "answer":
                Consumer<String> answer = Objects.requireNonNull(onAnswer, "no confirm to answer");
                onAnswer = null;
                answer.accept(words[1]);
                break;
            case "close":
                current().close();
                break;
            case "show":
                current().show();
                break;
            case "export":
                export(words);
                break;
            default:
                print("unknown command: " + words[0]);
        }
    }

    private void start(String formId, DynamicObject record, Map<String, String> initial) {
        forms.clear();
        BaseShowParameter parameter = new BaseShowParameter();
        parameter.setFormId(formId);
        open(new Form(this, Layout.of(formId), parameter), record, initial);
    }

    void open(Form form, DynamicObject record, Map<String, String> initial) {
        forms.push(form);
        form.start(record, initial);
        form.show();
    }

    void close(Form form) {
        forms.remove(form);
        print("closed " + form.layout.key);
    }

    private Form current() {
        return Objects.requireNonNull(forms.peek(), "no form open");
    }

    private static DynamicObject find(String formId, String number) {
        return BusinessDataServiceHelper.loadSingleFromCache(formId, new QFilter("number", "=", number).toArray());
    }

    void print(String text) {
        out.println(text);
    }

    void confirm(String message, Consumer<String> onAnswer) {
        this.onAnswer = onAnswer;
        print("confirm: " + message + " (answer Yes|No)");
    }

    void showList(String formId, QFilter filter, Consumer<DynamicObject> onPick) {
        this.list = Store.records(formId, filter);
        this.onPick = onPick;
        print("list " + formId + (list.isEmpty() ? ": (empty)" : ":"));
        list.forEach(record -> print("  " + record.getString("number") + "  " + Objects.toString(record.getString("name"), "")));
    }

    private void pick(String number) {
        DynamicObject record = list.stream().filter(row -> number.equals(row.getString("number"))).findFirst().orElse(null);
        if (record == null) {
            print("not in the list: " + number);
            return;
        }
        Consumer<DynamicObject> picked = onPick;
        list = List.of();
        onPick = null;
        picked.accept(record);
    }

    /** The example caller of AbstractDataSetOperater: each saved record's delete-and-insert script. */
    private void export(String[] words) {
        List<Long> ids = new ArrayList<>();
        List<String> numbers = new ArrayList<>();
        for (int i = 2; i < words.length; i++) {
            DynamicObject record = find(words[1], words[i]);
            if (record == null) {
                print("nothing found: " + words[1] + " " + words[i]);
            } else {
                ids.add(record.getLong("id"));
                numbers.add(words[i]);
            }
        }
        List<Map<String, Object>> scripts = new AbstractDataSetOperater(words[1]).getExpDataSetSqlWithIds(ids);
        for (int i = 0; i < scripts.size(); i++) {
            print("-- " + words[1] + " " + numbers.get(i));
            print(Objects.toString(scripts.get(i).get("sql"), ""));
        }
    }
}
