/*
 * Logs IM analytics events through EventLogger, each as an event name followed by alternating key
 * and value strings. The three person-based methods resolve their fields the same way: "from"
 * comes from the person's extras under "arg_previous_page", else from FlowUtils.findPreviousPage
 * over imFlows, else "none"; "to" comes from ImRefreshStatusHelper.describeTarget; and "country"
 * falls back to "none". Both flow tables are built once when the class loads, and only imFlows is
 * read by the methods here. The two background methods need no person and pass their arguments
 * straight through.
 */
package unnamed;

import com.zenrimex.cyvabex.model.Person;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

/**
 * Logs IM analytics events; the "from" page is resolved from the flow tables below.
 */
public abstract class NewImTracker {

    /**
     * Each section lists its steps as depth and page, ending at depth 0; entries are kept in list
     * order, and repeated entries such as section2 and section3 stay in the list.
     */
    public static final ArrayList authFlows;
    /**
     * Flows used to resolve the previous IM page when the person carries no explicit one.
     */
    public static final ArrayList imFlows;

    static {
        // Each section pairs a flow name with its steps, from the deepest page down to depth 0;
        // every signup and login flow ends on "main".
        MenuSection section1 = new MenuSection("signup", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "bindPhone"), new MenuItemEntry(0, "main")}));
        MenuSection section2 = new MenuSection("signup", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "socialAccounts"), new MenuItemEntry(0, "main")}));
        MenuSection section3 = new MenuSection("signup", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "socialAccounts"), new MenuItemEntry(0, "main")}));
        // Three-step flows count down from depth 2, so here "signUpSetId" leads to "setPassword"
        // and then "main".
        MenuSection section4 = new MenuSection("signup", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(2, "signUpSetId"), new MenuItemEntry(1, "setPassword"), new MenuItemEntry(0, "main")}));
        MenuSection section5 = new MenuSection("signup", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(2, "signUpPickId"), new MenuItemEntry(1, "setPassword"), new MenuItemEntry(0, "main")}));
        MenuSection section6 = new MenuSection("signup", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(2, "signUpSetPhone"), new MenuItemEntry(1, "setPassword"), new MenuItemEntry(0, "main")}));
        MenuSection section7 = new MenuSection("signup", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(2, "verifyParentPhoneLogin"), new MenuItemEntry(1, "setPassword"), new MenuItemEntry(0, "main")}));
        MenuSection section8 = new MenuSection("login", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "cyvaBexIdLogin"), new MenuItemEntry(0, "main")}));
        MenuSection section10 = new MenuSection("login", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "phoneLogin"), new MenuItemEntry(0, "main")}));
        MenuSection section11 = new MenuSection("login", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(2, "cyvaBexIdLogin"), new MenuItemEntry(1, "setPassword"), new MenuItemEntry(0, "main")}));
        MenuSection section12 = new MenuSection("login", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(2, "phoneLogin"), new MenuItemEntry(1, "setPassword"), new MenuItemEntry(0, "main")}));
        MenuSection section13 = new MenuSection("login", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(2, "cyvaBexIdLogin"), new MenuItemEntry(1, "themeGuide"), new MenuItemEntry(0, "main")}));
        MenuSection section14 = new MenuSection("login", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(2, "phoneLogin"), new MenuItemEntry(1, "themeGuide"), new MenuItemEntry(0, "main")}));
        MenuSection section15 = new MenuSection("login", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(2, "setPassword"), new MenuItemEntry(1, "themeGuide"), new MenuItemEntry(0, "main")}));
        // Fourteen sections go into authFlows in the order they are declared here.
        authFlows = CollectionsKt.arrayListOf(new MenuSection[]{section1, section2, section3, section4, section5, section6, section7, section8, section10, section11, section12, section13, section14, section15});
        // Every IM section ends at depth 0 on "im", so that page is the root of each IM flow.
        MenuSection section123 = new MenuSection("chats", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "main"), new MenuItemEntry(0, "im")}));
        // The detail flow has only its depth-0 entry, with no page before "im".
        MenuSection section132 = new MenuSection("detail", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(0, "im")}));
        MenuSection section134 = new MenuSection("peoplePicker", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "newChat"), new MenuItemEntry(0, "im")}));
        MenuSection section135 = new MenuSection("launch", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "splash"), new MenuItemEntry(0, "im")}));
        MenuSection section136 = new MenuSection("call", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "call"), new MenuItemEntry(0, "im")}));
        MenuSection section137 = new MenuSection("groups", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "groups"), new MenuItemEntry(0, "im")}));
        MenuSection section138 = new MenuSection("search", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "tabSearch"), new MenuItemEntry(0, "im")}));
        // The createGroup section is built inline and becomes the eighth and last entry of
        // imFlows.
        imFlows = CollectionsKt.arrayListOf(new MenuSection[]{section123, section132, section134, section135, section136, section137, section138, new MenuSection("createGroup", CollectionsKt.arrayListOf(new MenuItemEntry[]{new MenuItemEntry(1, "createGroup"), new MenuItemEntry(0, "im")}))});
    }

    public static final void logNewImAction(Person person, String previousPage, String action) {
        // Throws at once if person is null, before extras are read.
        person.getClass();
        // An explicit previous page in the person's extras wins over lookup in imFlows; if neither
        // gives one, "none" is logged.
        String from = (String) person.extras.get("arg_previous_page");
        if (from == null) {
            // Reached only when the extras have no previous page; for example, no extras entry
            // plus a lookup that returns null gives from = "none".
            from = (String) FlowUtils.findPreviousPage(previousPage, imFlows);
            if (from == null) {
                from = "none";
            }
        }
        // Unlike from and country, the target gets no "none" fallback here.
        String to = ImRefreshStatusHelper.describeTarget(person);
        // A missing login country is logged as "none" so the event always carries the field.
        String str2 = person.loginCountry;
        if (str2 == null) {
            str2 = "none";
        }
        // Keys and values alternate; for example, with nothing resolved this logs from "none" and
        // country "none" next to the given action.
        EventLogger.logEvent("newIm_action", "from", from, "to", to, "country", str2, "action", action);
    }

    /**
     * Background events carry no from or country, so no person or flow lookup is needed.
     */
    public static final void logNewImBackgroundAction(String to, String action) {
        EventLogger.logEvent("newImBackground_action", "to", to, "action", action);
    }

    public static final void logNewImBackgroundResult(String to, String action, String type, String result) {
        // Uses the same "to" and "action" keys as logNewImBackgroundAction, with type and result
        // added.
        EventLogger.logEvent("newImBackground_result", "to", to, "action", action, "type", type, "result", result);
    }

    /**
     * Takes previousPage first, unlike the other person-based methods, which take the person
     * first.
     */
    public static final void logNewImExpressionAction(String previousPage, Person person, String type, String keyword, String path) {
        // These calls throw at once if any argument is null, before anything is logged.
        previousPage.getClass();
        person.getClass();
        keyword.getClass();
        path.getClass();
        // Resolves the previous page in the same order as logNewImAction.
        String from = (String) person.extras.get("arg_previous_page");
        if (from == null) {
            from = (String) FlowUtils.findPreviousPage(previousPage, imFlows);
            if (from == null) {
                from = "none";
            }
        }
        // The target and country are found the same way as in logNewImAction.
        String to = ImRefreshStatusHelper.describeTarget(person);
        String str2 = person.loginCountry;
        if (str2 == null) {
            str2 = "none";
        }
        // The keyword is sent as "category" and the path as "name".
        EventLogger.logEvent("newImExpression_action", "from", from, "to", to, "country", str2, "type", type, "category", keyword, "name", path);
    }

    public static final void logNewImSendAction(Person person, String previousPage, String type) {
        // Only person is checked here; previousPage is used only when the extras hold no previous
        // page.
        person.getClass();
        String from = (String) person.extras.get("arg_previous_page");
        if (from == null) {
            // If the lookup gives null, the next step logs "none".
            from = (String) FlowUtils.findPreviousPage(previousPage, imFlows);
            if (from == null) {
                from = "none";
            }
        }
        String to = ImRefreshStatusHelper.describeTarget(person);
        String str2 = person.loginCountry;
        if (str2 == null) {
            str2 = "none";
        }
        // The send event carries a type in place of an action, with no category or name.
        EventLogger.logEvent("newImSend_action", "from", from, "to", to, "country", str2, "type", type);
    }
}
