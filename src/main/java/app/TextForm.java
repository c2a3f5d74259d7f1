package app;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import sama.framework.app.Application;
import sama.framework.app.MainCanvas;
import sama.framework.app.PanelListener;

import unnamed.GameState;
import unnamed.SmsSender;

/**
 * Shares a selected text as a text message: the text, a field for the phone number, Send and
 * Cancel. Both return to the reader; the outcome of sending is told there when it is known.
 */
public final class TextForm extends Form implements CommandListener, PanelListener {
    private final String text;
    private final TextField number;
    final Command send;

    public TextForm(String text) {
        super(GameState.strings.getString(27));
        this.text = text;
        append(text);
        number = new TextField(GameState.strings.getString(105), "", 20, TextField.PHONENUMBER);
        append(number);
        send = new Command(GameState.strings.getString(106), Command.OK, 1);
        addCommand(send);
        addCommand(new Command(GameState.strings.getString(0), Command.BACK, 2));
        setCommandListener(this);
    }

    /**
     * Nothing is sent without a number.
     */
    public final void commandAction(Command command, Displayable source) {
        Application.showSamaForm();
        if (command == send && number.getString().length() > 0) {
            new SmsSender(text, number.getString(), this, new PanelListener() {
                public void onSelected(Object sender) {
                    tell(108);
                }
            });
        }
    }

    /**
     * Told by the sender when the message has gone.
     */
    public final void onSelected(Object sender) {
        tell(107);
    }

    private static void tell(int message) {
        MainCanvas.getCurrentScreen().showMessage(GameState.strings.getString(message));
    }
}
