// Stand-in for the form platform's AbstractBillPlugIn, which can't be had here: the base of a bill form's plug-ins.
package kd.bos.bill;

import kd.bos.form.plugin.AbstractFormPlugin;

public class AbstractBillPlugIn extends AbstractFormPlugin {
}
