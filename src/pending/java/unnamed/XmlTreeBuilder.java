/*
 * XML tree builder that turns tokens into a DOM without any implied structure. It keeps a stack of
 * open elements, rooted at the document, and appends each token's node to the current element.
 * initialiseParse must run before process, because it pushes the document and sets output to XML
 * syntax, XHTML escaping and no pretty printing. newTreeBuilder supplies
 * ParseSettings.preserveCase.
 */
package unnamed;

import java.io.Reader;

public final class XmlTreeBuilder extends TreeBuilder {
   @Override
   public final ParseSettings newTreeBuilder() {
      return ParseSettings.preserveCase;
   }

   @Override
   public final void initialiseParse(Reader input, String baseUri, MultiTypeHolder errors) {
      super.initialiseParse(input, baseUri, errors);
      // The document sits at the bottom of the stack, so top-level nodes attach to it and it is
      // never popped by a normal end tag.
      this.stack.add(this.doc);
      OutputSettings outputSettings = this.doc.outputSettings;
      outputSettings.syntax = MarkupFormat.xml;
      outputSettings.escapeMode = EscapeMode.xhtml;
      outputSettings.prettyPrint = false;
   }

   @Override
   public final boolean process(Token token) {
      Element end = null;
      switch (token.type) {
         case StartTag: {
            TagToken startTag = (StartTagToken)token;
            Tag tag = this.tagFor(startTag.name(), this.settings);
            // Duplicate attributes are removed under the current settings before the attributes
            // are normalized.
            if (startTag.hasAttributes()) {
               startTag.attributes.deduplicate(this.settings);
            }

            ParseSettings settings = this.settings;
            Attributes attributes = startTag.attributes;
            settings.normalizeAttributes(attributes);
            Element el = new Element(tag, null, attributes);
            this.currentElement().appendChild(el);
            // A self-closing element is appended but never pushed, so the content that follows
            // goes to its parent.
            if (startTag.selfClosing) {
               // an unknown tag written as self-closing is marked self-closing
               if (!Tag.knownTags.containsKey(tag.tagName)) {
                  tag.selfClosing = true;
               }
               break;
            }

            // Pushing the element makes it the parent of the following nodes until its end tag
            // pops it.
            this.stack.add(el);
            return true;
         }
         case EndTag: {
            TagToken endTag = (EndTagToken)token;
            String name = this.settings.normalizeTag(endTag.tagName);
            // only the topmost 256 open elements are searched for the matching start tag
            int size = this.stack.size();
            // Example: with 300 open elements the search runs from index 299 down to 43, which is
            // 300 - 257. With 200 open elements it runs down to index 0.
            if (size - 1 >= 256) {
               size -= 257;
            } else {
               size = 0;
            }

            for (int i = this.stack.size() - 1; i >= size; i--) {
               Element next = (Element)this.stack.get(i);
               if (next.normalName().equals(name)) {
                  end = next;
                  break;
               }
            }

            // An end tag that matches no open element within the searched range is ignored.
            if (end == null) {
               break;
            }

            // Pops the match and every element above it, closing unclosed inner elements
            // implicitly. For example, the stack doc, a, b, c with end tag a pops c, b and a.
            for (int i = this.stack.size() - 1; i >= 0; i--) {
               Element next = (Element)this.stack.get(i);
               this.stack.remove(i);
               if (next == end) {
                  break;
               }
            }
            break;
         }
         case Comment: {
            CommentToken commentToken = (CommentToken)token;
            String data = commentToken.data;
            // data is null when the comment text was gathered in dataBuffer instead.
            String text = data == null ? commentToken.dataBuffer.toString() : data;
            Comment comment = new Comment(text);
            Node insert = comment;
            // A bogus comment longer than one character that starts with ! or ? is tried as an XML
            // declaration. If asXmlDeclaration returns null, the plain comment is kept.
            if (commentToken.bogus) {
               String value = insert.coreValue();
               if (value.length() > 1 && (value.startsWith("!") || value.startsWith("?"))) {
                  Node declaration = comment.asXmlDeclaration();
                  if (declaration != null) {
                     insert = declaration;
                  }
               }
            }

            this.currentElement().appendChild(insert);
            return true;
         }
         case Character: {
            StringToken characterToken = (StringToken)token;
            String data = characterToken.data;
            // CDATA character tokens become CData nodes and other text becomes a plain TextNode.
            TextNode insert = characterToken instanceof CDataNode ? new CData(data) : new TextNode(data);
            this.currentElement().appendChild(insert);
            return true;
         }
         case Doctype: {
            DoctypeToken doctypeToken = (DoctypeToken)token;
            String name = this.settings.normalizeTag(doctypeToken.name.toString());
            String publicId = doctypeToken.publicIdentifier.toString();
            String systemId = doctypeToken.systemIdentifier.toString();
            Node insert = new DocumentType(name, publicId, systemId);
            String pubSysKey = doctypeToken.pubSysKey;
            // pubSysKey is stored as an attribute only when the doctype token carries one.
            if (pubSysKey != null) {
               insert.attr("pubSysKey", pubSysKey);
            }

            this.currentElement().appendChild(insert);
            return true;
         }
         case EOF:
            // EOF adds nothing, and any elements still open stay on the stack.
            break;
         default:
            // Any other token type ends the parse with a ParseException.
            throw new ParseException("Unexpected token type: " + token.type);
      }
      // Every handled token returns true, including an end tag that was ignored.
      return true;
   }
}
