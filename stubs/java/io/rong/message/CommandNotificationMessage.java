// Stand-in for RongCloud IMLib's CommandNotificationMessage (io.rong.message): a command to the receiving app, stored
// in the conversation (not counted as unread); encoded as {"name":...,"data":...}.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:CmdNtf", flag = 1)
public class CommandNotificationMessage extends MessageContent {
    private String name;
    private String data;

    public CommandNotificationMessage(byte[] bytes) {
        JSONObject json = JsonBody.read(bytes);
        name = json.optString("name");
        data = json.optString("data");
    }

    private CommandNotificationMessage(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public static CommandNotificationMessage obtain(String name, String data) {
        return new CommandNotificationMessage(name, data);
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }

    @Override
    public byte[] encode() {
        return JsonBody.write("name", name, "data", data);
    }
}
