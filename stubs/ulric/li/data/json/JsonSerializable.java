// Stand-in for the maker's SDK ulric.li.data.json.JsonSerializable: an object written to and read from JSON.
package ulric.li.data.json;

import org.json.JSONObject;

public interface JsonSerializable {

    JSONObject toJson();

    void fromJson(JSONObject jsonObject);
}
