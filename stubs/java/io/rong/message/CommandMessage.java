// Stand-in for RongCloud IMLib's CommandMessage (io.rong.message): a command to the receiving app, not stored
// in the conversation; encoded as {"name":...,"data":...}.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONObject;

@MessageTag(value = "RC:CmdMsg", flag = 0)
public class CommandMessage extends MessageContent {
    private String name;
    private String data;

    public CommandMessage(byte[] bytes) {
        JSONObject json = JsonBody.read(bytes);
        name = json.optString("name");
        data = json.optString("data");
    }

    private CommandMessage(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public static CommandMessage obtain(String name, String data) {
        return new CommandMessage(name, data);
    }

    public String getName() {
        return name;
    }

    @Override
    public byte[] encode() {
        return JsonBody.write("name", name, "data", data);
    }
}
