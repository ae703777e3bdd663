/*
 * A TagToken of kind StartTag whose reset also drops its attributes and whose text form reads like
 * an opening tag.
 */
package unnamed;

public final class StartTagToken extends TagToken {
    public StartTagToken() {
        this.kind = TokenKind.StartTag;
    }

    @Override // unnamed.TagToken
    public final void clear() {
        reset();
    }

    @Override // unnamed.TagToken
    public final TagToken reset() {
        super.reset();
        this.attributes = null;
        return this;
    }

    public final String toString() {
        String str;
        StringBuilder sb;
        // With one or more attributes the result is "<", the name, a space, the attributes' text
        // and ">". Otherwise the name and ">" go to appendAndBuild with a builder that already
        // holds "<". A null tagName prints as [unset].
        if (!hasAttributes() || this.attributes.size <= 0) {
            sb = new StringBuilder("<");
            str = this.tagName;
            if (str == null) {
                str = "[unset]";
            }
        } else {
            sb = new StringBuilder("<");
            String str2 = this.tagName;
            if (str2 == null) {
                str2 = "[unset]";
            }
            sb.append(str2);
            sb.append(" ");
            sb.append(this.attributes.toString());
            sb.append(">");
            return sb.toString();
        }
        return StringUtils3.appendAndBuild(str, ">", sb);
    }
}
