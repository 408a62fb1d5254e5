// Stand-in for the form platform's view and data model of one open form, which can't be had here; the console drives it.
package host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeSet;
import java.util.function.Consumer;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.operate.SaveAndNew;
import kd.bos.form.CloseCallBack;
import kd.bos.form.ConfirmCallBackListener;
import kd.bos.form.ConfirmTypes;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.MessageBoxOptions;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.control.events.CellClickEvent;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.MessageBoxClosedEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.operate.AbstractOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.form.plugin.IFormPlugin;
import kd.bos.id.ID;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class Form implements IFormView, IDataModel {
    private static final Set<String> BUILT_INS = Set.of("save", "submit", "audit", "unaudit", "disable", "new", "saveAndNew",
            "copy", "newentry", "deleteentry", "moveentryup", "moveentrydown", "copyentryrow");
    private static final Map<String, String> STATUS = Map.of("submit", "B", "audit", "C", "unaudit", "A");

    final Layout layout;
    private final Console console;
    private final FormShowParameter parameter;
    private final List<IFormPlugin> plugins = new ArrayList<>();
    private final Map<String, Control> controls = new LinkedHashMap<>();
    private final Map<String, String> pageCache = new HashMap<>();
    private final Set<String> hidden = new TreeSet<>();
    private DynamicObject data;
    private Object returnData;

    /** Creates the layout's plug-ins and controls, then the plug-ins register their listeners. */
    Form(Console console, Layout layout, FormShowParameter parameter) {
        this.console = console;
        this.layout = layout;
        this.parameter = parameter;
        for (String name : layout.plugins) {
            try {
                AbstractFormPlugin plugin = (AbstractFormPlugin) Class.forName(name).getDeclaredConstructor().newInstance();
                plugin.setView(this);
                plugins.add(plugin);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        layout.controls.forEach(key -> controls.put(key, new Control()));
        addControls(layout);
        for (Layout entry : layout.entries.values()) {
            controls.put(entry.key, new EntryGrid());
            addControls(entry);
        }
        fire(plugin -> plugin.registerListener(new EventObject(this)));
    }

    private void addControls(Layout fields) {
        for (Layout.Fld field : fields.fields.values()) {
            if (field.ref != null) {
                controls.put(field.key, new BasedataEdit());
            } else if (field.items != null) {
                controls.put(field.key, new ComboEdit());
            }
        }
    }

    private void fire(Consumer<IFormPlugin> event) {
        plugins.forEach(event);
    }

    /** Loads a copy of the saved record, or new data: the layout's defaults, then the initial values. */
    void start(DynamicObject record, Map<String, String> initial) {
        if (record != null) {
            data = copy(record);
            parameter.setStatus(OperationStatus.EDIT);
            fire(plugin -> plugin.afterLoadData(new EventObject(this)));
        } else {
            newData(new DynamicObject(layout.type));
            initial.forEach((key, value) -> data.set(key, convert(layout.field(key), value)));
            fire(plugin -> plugin.afterCreateNewData(new EventObject(this)));
        }
    }

    private void newData(DynamicObject record) {
        data = record;
        parameter.setStatus(OperationStatus.ADDNEW);
    }

    /** A copy of the record, with copies of its entry rows. */
    static DynamicObject copy(DynamicObject source) {
        DynamicObject target = new DynamicObject(source.getDynamicObjectType());
        for (String key : source.keys()) {
            Object value = source.get(key);
            if (value instanceof DynamicObjectCollection) {
                ((DynamicObjectCollection) value).forEach(row -> ((DynamicObjectCollection) target.get(key)).add(copy(row)));
            } else {
                target.set(key, value);
            }
        }
        return target;
    }

    /** A basedata value may be a record, its id or number, or ""/null (clears); a number field's text is parsed. */
    private static Object convert(Layout.Fld field, Object value) {
        if (field != null && field.ref != null && !(value instanceof DynamicObject)) {
            if (value == null || "".equals(value)) {
                return null;
            }
            DynamicObject found = BusinessDataServiceHelper.loadSingleFromCache(field.ref,
                    new QFilter(value instanceof Number ? "id" : "number", "=", value).toArray());
            if (found == null) {
                throw new IllegalArgumentException("no " + field.ref + " " + value);
            }
            return found;
        }
        if (field != null && "number".equals(field.kind) && value instanceof String) {
            return ((String) value).isEmpty() ? null : Long.valueOf((String) value);
        }
        return value;
    }

    // ---- the model

    @Override
    public Object getValue(String key) {
        return data.get(key);
    }

    @Override
    public Object getValue(String key, int row) {
        return getEntryEntity(layout.entryOf(key)).get(row).get(key);
    }

    @Override
    public void setValue(String key, Object value) {
        set(data, key, value);
    }

    @Override
    public void setValue(String key, Object value, int row) {
        set(getEntryEntity(layout.entryOf(key)).get(row), key, value);
    }

    /** Fires propertyChanged only when the value changes. */
    private void set(DynamicObject target, String key, Object value) {
        Object converted = convert(layout.field(key), value);
        if (!Store.text(target.get(key)).equals(Store.text(converted))) {
            target.set(key, converted);
            fire(plugin -> plugin.propertyChanged(new PropertyChangedArgs(key)));
        }
    }

    @Override
    public DynamicObject getDataEntity() {
        return data;
    }

    @Override
    public DynamicObjectCollection getEntryEntity(String entryKey) {
        return (DynamicObjectCollection) data.get(entryKey);
    }

    @Override
    public int createNewEntryRow(String entryKey, DynamicObject row) {
        row.set("id", ID.genLongId());
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        rows.add(row);
        return rows.size() - 1;
    }

    // ---- operations

    @Override
    public void invokeOperation(String operateKey) {
        op(operateKey, null, -1);
    }

    /** beforeDoOperation (a cancel stops here), the built-in effect, afterDoOperation. */
    void op(String key, String entryKey, int row) {
        String effect = layout.operations.get(key);
        if (effect == null && !BUILT_INS.contains(key)) {
            console.print("no operation " + key + " on " + layout.key);
            return;
        }
        AbstractOperate operate = "saveAndNew".equals(key) ? new SaveAndNew() : new AbstractOperate(key);
        BeforeDoOperationEventArgs before = new BeforeDoOperationEventArgs(operate);
        fire(plugin -> plugin.beforeDoOperation(before));
        if (before.isCancel()) {
            console.print("op " + key + ": cancelled");
            return;
        }
        String[] target = (effect == null || effect.isEmpty() ? key : effect).split(" ");
        switch (target[0]) {
            case "submit":
            case "audit":
            case "unaudit":
                data.set("status", STATUS.get(key));
                save();
                break;
            case "disable":
                data.set("enable", "0");
                save();
                break;
            case "save":
            case "saveAndNew":
                save();
                break;
            case "new":
                newData(new DynamicObject(layout.type));
                fire(plugin -> plugin.afterCreateNewData(new EventObject(this)));
                break;
            case "copy":
                copyData();
                break;
            case "newentry":
            case "deleteentry":
            case "moveentryup":
            case "moveentrydown":
            case "copyentryrow":
                entryOp(target[0], target.length > 1 ? target[1] : entryKey, row);
                break;
            default:
        }
        fire(plugin -> plugin.afterDoOperation(new AfterDoOperationEventArgs(operate.getOperateKey())));
        console.print("op " + key + ": done");
        if (operate instanceof SaveAndNew) {
            invokeOperation("new");
        }
    }

    /** Gives the record an id when it has none, stores a copy, writes its tables; the form is in EDIT from then on. */
    private void save() {
        if (data.getLong("id") == 0L) {
            data.set("id", ID.genLongId());
        }
        Store.save(layout.key, data);
        Db.save(layout, data);
        parameter.setStatus(OperationStatus.EDIT);
    }

    /** New data with every value but the ids and the number; the rows' pids follow their parents' new ids. */
    private void copyData() {
        DynamicObject copy = copy(data);
        copy.set("id", 0L);
        copy.set("number", null);
        for (String entryKey : layout.entries.keySet()) {
            Map<Object, Object> ids = new HashMap<>();
            DynamicObjectCollection rows = (DynamicObjectCollection) copy.get(entryKey);
            rows.forEach(row -> {
                long id = ID.genLongId();
                ids.put(row.getPkValue(), id);
                row.set("id", id);
            });
            rows.stream().filter(row -> ids.containsKey(row.get("pid"))).forEach(row -> row.set("pid", ids.get(row.get("pid"))));
        }
        newData(copy);
        fire(plugin -> plugin.afterCopyData(new EventObject(this)));
    }

    /** Without a row, the last row. */
    private void entryOp(String kind, String entryKey, int row) {
        DynamicObjectCollection rows = getEntryEntity(entryKey);
        int index = row < 0 ? rows.size() - 1 : row;
        switch (kind) {
            case "newentry":
                createNewEntryRow(entryKey, new DynamicObject(rows.getDynamicObjectType()));
                break;
            case "deleteentry":
                rows.remove(index);
                break;
            case "moveentryup":
                Collections.swap(rows, index, index - 1);
                break;
            case "moveentrydown":
                Collections.swap(rows, index, index + 1);
                break;
            default:
                DynamicObject copy = copy(rows.get(index));
                copy.set("id", ID.genLongId());
                rows.add(index + 1, copy);
        }
    }

    // ---- the view

    @Override
    public IDataModel getModel() {
        return this;
    }

    @Override
    public Map<String, String> getPageCache() {
        return pageCache;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Control> T getControl(String key) {
        return (T) controls.get(key);
    }

    @Override
    public void setVisible(Boolean visible, String... keys) {
        // This only records the keys in the hidden set so that show() can print them; nothing is
        // sent to a client page as it is by the platform's view.
        for (String key : keys) {
            if (visible) {
                hidden.remove(key);
            } else {
                hidden.add(key);
            }
        }
    }

    @Override
    public void showTipNotification(String message) {
        // The notification is printed to the console rather than shown on a page as the platform's
        // view does; the error and message methods below do the same.
        console.print("tip: " + message);
    }

    @Override
    public void showErrorNotification(String message) {
        console.print("error: " + message);
    }

    @Override
    public void showMessage(String message) {
        console.print("message: " + message);
    }

    @Override
    public void showConfirm(String message, MessageBoxOptions options, ConfirmTypes type, ConfirmCallBackListener listener) {
        console.confirm(message, answer -> listener.getPlugin().confirmCallBack(new MessageBoxClosedEvent(listener.getCallBackId(), answer)));
    }

    /** A list shows its bill form's records that pass its filter; any other form with a layout opens as a child. */
    @Override
    public void showForm(FormShowParameter shown) {
        if (shown instanceof ListShowParameter) {
            ListShowParameter list = (ListShowParameter) shown;
            console.showList(list.getBillFormId(), list.getListFilterParameter().getFilter(), record -> {
                ListSelectedRowCollection rows = new ListSelectedRowCollection();
                rows.add(new ListSelectedRow(record.getString("number"), record.getString("name")));
                closedCallBack(shown.getCloseCallBack(), rows);
            });
        } else {
            console.open(new Form(console, Layout.of(shown.getFormId()), shown), null, Map.of());
        }
    }

    private static void closedCallBack(CloseCallBack callBack, Object returnData) {
        if (callBack != null) {
            callBack.getPlugin().closedCallBack(new ClosedCallBackEvent(callBack.getActionId(), returnData));
        }
    }

    /**
     * This body is empty, unlike the platform's view, which refreshes the named control on the
     * client from the model; here show() reads the model directly instead.
     */
    @Override
    public void updateView(String key) {
    }

    @Override
    public FormShowParameter getFormShowParameter() {
        return parameter;
    }

    @Override
    public void returnDataToParent(Object returnData) {
        this.returnData = returnData;
    }

    /** Closes this form; the caller's plug-in gets the data returned, if any. */
    @Override
    public void close() {
        console.close(this);
        closedCallBack(parameter.getCloseCallBack(), returnData);
    }

    // ---- what the console does on this form

    void click(String key, int row) {
        CellClickEvent event = new CellClickEvent(key, row);
        ((EntryGrid) controls.get(layout.entryOf(key))).getCellClickListeners().forEach(listener -> listener.cellClick(event));
    }

    /** beforeF7Select (cancel, or a filter on the list), then the picked record becomes the field's value. */
    void f7(String key, int row) {
        ListShowParameter list = new ListShowParameter();
        list.setBillFormId(layout.field(key).ref);
        BeforeF7SelectEvent event = new BeforeF7SelectEvent(key, list);
        ((BasedataEdit) controls.get(key)).getBeforeF7SelectListeners().forEach(listener -> listener.beforeF7Select(event));
        if (event.isCancel()) {
            console.print("f7 " + key + ": cancelled");
            return;
        }
        console.showList(list.getBillFormId(), list.getListFilterParameter().getFilter(),
                record -> set(row < 0 ? data : getEntryEntity(layout.entryOf(key)).get(row), key, record));
    }

    /** The header values, the entry rows, the controls hidden and the combo items the plug-ins set. */
    void show() {
        console.print("form " + layout.key + " " + parameter.getStatus());
        layout.fields.keySet().forEach(key -> console.print("  " + key + ": " + text(data.get(key))));
        for (Layout entry : layout.entries.values()) {
            console.print("  " + entry.key + ":");
            DynamicObjectCollection rows = getEntryEntity(entry.key);
            for (int i = 0; i < rows.size(); i++) {
                StringJoiner line = new StringJoiner(" ", "    " + i + ": ", "");
                line.add("id=" + rows.get(i).getPkValue());
                for (String key : entry.fields.keySet()) {
                    String value = text(rows.get(i).get(key));
                    if (!value.isEmpty()) {
                        line.add(key + "=" + value);
                    }
                }
                console.print(line.toString());
            }
        }
        if (!hidden.isEmpty()) {
            console.print("  hidden: " + String.join(", ", hidden));
        }
        controls.forEach((key, control) -> {
            if (control instanceof ComboEdit && ((ComboEdit) control).getComboItems() != null) {
                console.print("  items of " + key + ": " + ((ComboEdit) control).getComboItems());
            }
        });
    }

    private static String text(Object value) {
        return value == null ? "" : value instanceof DynamicObject ? ((DynamicObject) value).getString("number") : value.toString();
    }
}
