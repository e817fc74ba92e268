// Stand-in for the app's back end: the paths of the web page bridge's own screens. The people of a
// company (cpp/company/query_person, which WebSelectCompanyContactActivity asks for): the users
// whose company is the company's name, as the older model.Person with that company's id.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class WebJsHandlers {
    static void register(Server s) {
        s.route("cpp/company/query_person", req -> {
            JSONArray out = new JSONArray();
            for (JSONObject c : req.store().companies) {
                if (c.getLongValue("s_id") != req.lng("company_id")) continue;
                for (JSONObject u : req.store().users) {
                    if (!c.getString("name").equals(u.getString("company"))) continue;
                    JSONObject p = new JSONObject(true);
                    p.put("id", u.getLongValue("s_id"));
                    p.put("company", c.getLongValue("s_id"));
                    p.put("realname", u.getString("realname"));
                    p.put("title", u.getString("title"));
                    p.put("icon_url", u.getString("icon_url"));
                    p.put("hxusername", u.getString("hxusername"));
                    p.put("is_active", true);
                    p.put("create_time", u.getString("create_time"));
                    out.add(p);
                }
            }
            return Reply.ok(out);
        });
    }
}
