// Stand-in for the form platform's Control, which can't be had here: a control of a form's layout.
package kd.bos.form.control;

public class Control {
}
