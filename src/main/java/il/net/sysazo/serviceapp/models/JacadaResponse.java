/*
 * Holds three strings from one response: the end-script action, an interaction id and a channel,
 * set once and read through getters.
 */
package il.net.sysazo.serviceapp.models;

public class JacadaResponse {

    private String endScriptAction, interactionUniqueId, scChannel;

    public JacadaResponse(String endScriptAction, String interactionUniqueId, String scChannel) {
        this.endScriptAction = endScriptAction;
        this.interactionUniqueId = interactionUniqueId;
        this.scChannel = scChannel;
    }

    public String getEndScriptAction() {
        return endScriptAction;
    }

    public String getInteractionUniqueId() {
        return interactionUniqueId;
    }

    public String getScChannel() {
        return scChannel;
    }
}
