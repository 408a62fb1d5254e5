// Stand-in for the form platform's BeforeF7SelectListener, which can't be had here.
package kd.bos.form.field.events;

public interface BeforeF7SelectListener {
    void beforeF7Select(BeforeF7SelectEvent evt);
}
