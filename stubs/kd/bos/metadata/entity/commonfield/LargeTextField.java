// Stand-in for the form platform's LargeTextField, which can't be had here: its text also fills a "_tag" column.
package kd.bos.metadata.entity.commonfield;

public class LargeTextField extends Field<String> {
    public LargeTextField(String fieldName) {
        super(fieldName);
    }
}
