// Stand-in for the form platform's BaseShowParameter, which can't be had here: shows a record's form.
package kd.bos.base;

import kd.bos.form.FormShowParameter;

public class BaseShowParameter extends FormShowParameter {
}
