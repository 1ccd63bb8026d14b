#!/usr/bin/env python3
# Stand-in for the JSH83 conference servers (webUpdate/Society/*, api/sync*Bookmark,
# exhibitor Service.asmx + data/ logos, push-token registration, Google Calendar v3 events
# and the OAuth token endpoint) used in local tests.
# Standard library only.  Usage: server.py [--port 18083] [--data-dir DIR]
#   (env JSH83_STUB_PORT / JSH83_STUB_DATA).  Listens on 127.0.0.1 only.
import argparse, datetime, hashlib, html, json, os, signal, sqlite3, struct, sys
import tempfile, threading, uuid, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
SRC = {  # (kind, lang) -> SQL source
    ("conference", "ja"): "conference_ja.sql", ("conference", "en"): "conference_en.sql",
    ("exhibitor", "ja"): "exhibitor_ja.sql", ("exhibitor", "en"): "exhibitor_en.sql"}
DB_NAME = {"conference": "ConferenceDB.sql", "exhibitor": "ExhibitorDB.sql"}
FMT = "%Y/%m/%d %H:%M:%S"
INITIAL_DATE = "2026/12/01 09:00:00"
BOM = b"\xef\xbb\xbf"
MAP_FILES = ("map_all.pdf", "map_1f.png", "map_2f.png", "map_exhibit.png")  # venue PDF and map images, offered with the conference DB
PAGE = '<html><head><meta charset="utf-8"></head><body>%s</body></html>\n'  # a plain page
PDF = (b"%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj "
       b"3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n")
SEED_USERS = {"jsh83user": "ok", "user001": "ok", "user002": "ok", "suspended01": "suspended"}
SEED_NOTICES = {
    "ja": [("第83回日本肝臓学会総会アプリを公開しました", "プログラムと抄録をご覧いただけます。", "JSH83運営事務局", "2026/12/01 09:00:00"),
           ("演題登録締切のお知らせ", "演題登録は2027/01/15に締め切ります。", "JSH83運営事務局", "2026/12/05 10:00:00")],
    "en": [("The JSH83 app is now available", "Browse the programme and abstracts.", "JSH83 Secretariat", "2026/12/01 09:00:00"),
           ("Abstract submission deadline", "Abstract submission closes on 2027/01/15.", "JSH83 Secretariat", "2026/12/05 10:00:00")]}
SYNC = {  # API name -> (kind, row tag, key tag, posted key field, key is int)
    "syncsessionbookmark": ("syncSessionBookmark", "SessionBookmark", "SessionNo", "intSessionNo", True),
    "syncabstractbookmark": ("syncAbstractBookmark", "Item", "AbstractNo", "intAbstractNo", True),
    "syncpersonbookmark": ("syncPersonBookmark", "Item", "PersonName", "strPersonName", False)}
COUNTERS = {  # lower-case name -> (root, wrap, no tag, count tag, counter, number param, post flag param)
    "getabstractlikecount": ("getAbstractLikeCount", "AbstractLikeCount", "AbstractNo", "LikeCount", "abstractLike", "intAbstractNo", None),
    "postabstractlike": ("postAbstractLike", "AbstractLike", "AbstractNo", "LikeCount", "abstractLike", "intAbstractNo", "Like"),
    "getbookmarkregisteredcount": ("getBookmarkRegisteredCount", "BookmarkRegisteredCount", "AbstractNo", "RegisteredCount", "bookmarkRegistered", "intAbstractNo", None),
    "postbookmarkregistered": ("postBookmarkRegistered", "BookmarkRegistered", "AbstractNo", "RegisteredCount", "bookmarkRegistered", "intAbstractNo", "BookmarkRegistered"),
    "getsessionbookmarkregisteredcount": ("getSessionBookmarkRegisteredCount", "SessionBookmarkRegisteredCount", "SessionNo", "RegisteredCount", "sessionBookmarkRegistered", "intSessionNo", None),
    "postsessionbookmarkregistered": ("postSessionBookmarkRegistered", "SessionBookmarkRegistered", "SessionNo", "RegisteredCount", "sessionBookmarkRegistered", "intSessionNo", "BookmarkRegistered")}


def parse_date(s):
    s = (s or "").strip()
    for f in (FMT, "%Y/%m/%d %H:%M", "%Y/%m/%d", "%Y-%m-%d %H:%M:%S", "%Y-%m-%dT%H:%M:%S", "%Y-%m-%d"):
        try:
            return datetime.datetime.strptime(s, f)
        except ValueError:
            pass
    return datetime.datetime.min  # blank/unknown = older than everything


def bump(prev):
    """A fresh date string that is now, and strictly later than prev."""
    d = max(datetime.datetime.now().replace(microsecond=0), parse_date(prev) + datetime.timedelta(seconds=1))
    return d.strftime(FMT)


def x(s):
    return html.escape(str(s), quote=False)


def el(tag, text):
    return "<%s>%s</%s>" % (tag, x(text), tag)


def png(seed):
    """Tiny 16x16 single-colour PNG, colour derived from seed."""
    r, g, b = hashlib.md5(seed.encode()).digest()[:3]
    raw = b"".join(b"\x00" + bytes((r, g, b)) * 16 for _ in range(16))
    chunk = lambda t, d: struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", 16, 16, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


def rfc3339(s):
    """RFC 3339 date-time (or date) as an aware datetime; None when blank."""
    s = (s or "").strip()
    if not s:
        return None
    d = datetime.datetime.fromisoformat(s.replace("Z", "+00:00"))
    return d if d.tzinfo else d.replace(tzinfo=datetime.timezone.utc)


def when(t):
    return t.get("dateTime") or t.get("date")


def lang_of_society(sid):
    sid = (sid or "").strip()
    if not sid:
        return None
    return "en" if sid.upper().endswith("EN") else "ja"


class Store:
    def __init__(self, data_dir):
        self.dir = data_dir
        self.lock = threading.RLock()
        self.path = os.path.join(data_dir, "state.json")
        st = {}
        if os.path.exists(self.path):
            with open(self.path, encoding="utf-8") as f:
                st = json.load(f)
        self.files = st.get("files", {})          # "conference/ja/ConferenceDB.sql" -> {"date", "src"}
        self.notices = st.get("notices") or {l: [dict(id=i + 1, title=t, information=inf, sender=s, updateDate=d,
                                                      publicDate=d, delete=0) for i, (t, inf, s, d) in enumerate(n)]
                                              for l, n in SEED_NOTICES.items()}
        self.bookmarks = st.get("bookmarks", {})  # lang -> api -> user -> key -> row
        self.counters = st.get("counters", {})    # counter -> number -> count
        self.tokens = st.get("tokens", {})        # token -> {SocietyID, OSType, lang}
        self.users = st.get("users", dict(SEED_USERS))
        self.calendars = st.get("calendars", {})  # calendar id -> event id -> event
        self.gtokens = st.get("gtokens", {})      # Google access token -> {refresh, expired}
        self.calendar_log = st.get("calendar_log", [])  # "METHOD path" of every calendar call
        for (kind, lang) in SRC:
            self.build(kind, lang, force=False)
        self.save()

    def save(self):
        with self.lock:
            tmp = self.path + ".tmp"
            with open(tmp, "w", encoding="utf-8") as f:
                json.dump(self.snapshot(), f, ensure_ascii=False, indent=1)
            os.replace(tmp, self.path)

    def snapshot(self):
        return dict(files=self.files, notices=self.notices, bookmarks=self.bookmarks,
                    counters=self.counters, tokens=self.tokens, users=self.users,
                    calendars=self.calendars, gtokens=self.gtokens, calendar_log=self.calendar_log)

    def build(self, kind, lang, force):
        """(Re)build the SQLite file from its SQL; keep its date unless the SQL changed or force."""
        with self.lock:
            sql = "".join(open(os.path.join(HERE, "data", name), encoding="utf-8").read()
                          for name in (kind + "_common.sql", SRC[(kind, lang)]))
            d = os.path.join(self.dir, kind, lang)
            os.makedirs(d, exist_ok=True)
            out = os.path.join(d, DB_NAME[kind])
            tmp = out + ".building"
            if os.path.exists(tmp):
                os.remove(tmp)
            con = sqlite3.connect(tmp)
            con.executescript(sql)
            con.commit()
            logos = [r[0] for r in con.execute("SELECT ExhibitorLogo FROM tblExhibitor")] if kind == "exhibitor" else []
            extra = self.conference_files(con, lang) if kind == "conference" else {}
            con.close()
            os.replace(tmp, out)
            for name in logos:
                if name and "/" not in name:
                    ld = os.path.join(self.dir, kind, lang, "data")
                    os.makedirs(ld, exist_ok=True)
                    with open(os.path.join(ld, name), "wb") as f:
                        f.write(png(lang + name))
            for name, body in extra.items():
                with open(os.path.join(d, name), "wb") as f:
                    f.write(body.encode() if isinstance(body, str) else body)
                self.files.setdefault("%s/%s/%s" % (kind, lang, name), {"date": INITIAL_DATE, "src": "static"})
            key = "%s/%s/%s" % (kind, lang, DB_NAME[kind])
            h = hashlib.sha256(sql.encode()).hexdigest()
            old = self.files.get(key)
            if old is None:
                self.files[key] = {"date": INITIAL_DATE, "src": h}
            elif force or old.get("src") != h:
                self.files[key] = {"date": bump(old["date"]), "src": h}
            return key, self.files[key]["date"]

    @staticmethod
    def conference_files(con, lang):
        """Files downloaded with the conference data: the footer banner (image,link,seconds), a PDF, the venue PDF and
        map images, the files the data names (abstract images and PDFs), the greeting picture, the venue map pages
        (a menu page with a link per floor, a page per floor with a link per room on it, from tblRoomPoint)."""
        files = {"banner.txt": "banner.png,http://127.0.0.1:18083/webUpdate/pages/sponsor.html,10\n",
                 "banner.png": png(lang + "banner"), "audience.pdf": b"%PDF-1.4\n%%EOF\n",
                 "greeting_picture.png": png(lang + "greeting")}
        for name in MAP_FILES:
            files[name] = PDF if name.endswith(".pdf") else png(lang + name)
        for image, url in con.execute("SELECT AbstractImage, AbstractURL FROM tblMain"):
            if image:
                files[image] = png(lang + image)
            if url and not url.startswith("http"):
                files[url] = PDF
        floors = {}
        for no, name, floor in con.execute("SELECT r.RoomNo, r.RoomName1, p.FileName FROM tblRoom r"
                                           " JOIN tblRoomPoint p ON p.RoomNo = r.RoomNo ORDER BY p.FileName, r.RoomNo"):
            floors.setdefault(floor, []).append('<p><a href="list_%02d">%s</a></p>' % (no, x(name)))
        for i, rooms in enumerate(floors.values()):
            files["map_%02d.html" % (i + 1)] = PAGE % "".join(rooms)
        files["map_menu_and.html"] = PAGE % ("<h1><HEADER_TITLE></h1>" + "".join(
            '<p><a href="menu_%d"><MENU_TITLE_%d></a></p>' % (i + 1, i + 1) for i in range(len(floors)))
            + '<p><a href="PdfFileLink_(map_all.pdf)">PDF</a></p>')
        return files

    def offered(self, kind, lang, since):
        """Files of kind/lang whose date is newer than since: [(name, date, size)]."""
        with self.lock:
            res = []
            for key, meta in sorted(self.files.items()):
                k, l, name = key.split("/", 2)
                p = os.path.join(self.dir, k, l, name)
                if k == kind and l == lang and os.path.exists(p) and parse_date(meta["date"]) > parse_date(since):
                    res.append((name, meta["date"], os.path.getsize(p)))
            return res


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    server_version = "JSH83Stub/1.0"
    store = None  # set in main

    # ── plumbing ──
    def send(self, status, body, ctype="text/xml; charset=utf-8"):
        if isinstance(body, str):
            body = body.encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def params(self, raw_body=False):
        q = urlsplit(self.path).query
        body = self.body
        if raw_body:  # PutToken: body built by hand, not URL-encoded
            p = {}
            for part in (q + "&" + body.decode("utf-8", "replace")).split("&"):
                if "=" in part:
                    k, v = part.split("=", 1)
                    p[unquote(k)] = unquote(v)
            return p
        p = {k: v[0] for k, v in parse_qs(q, keep_blank_values=True).items()}
        p.update({k: v[0] for k, v in parse_qs(body.decode("utf-8", "replace"), keep_blank_values=True).items()})
        return p

    def base(self):
        return "http://" + (self.headers.get("Host") or "127.0.0.1:%d" % self.server.server_address[1])

    def do_GET(self):
        self.route()

    def do_POST(self):
        self.route()

    def do_HEAD(self):
        self.route()

    def do_PUT(self):
        self.route()

    def do_DELETE(self):
        self.route()

    def route(self):
        n = int(self.headers.get("Content-Length") or 0)
        self.body = self.rfile.read(n) if n > 0 else b""  # always drain, so keep-alive stays in step
        try:
            segs = [s for s in urlsplit(self.path).path.split("/") if s]
            low = [s.lower() for s in segs]
            st = self.store
            if low[:1] == ["admin"]:
                return self.admin(low[1] if len(low) > 1 else "")
            if low[:2] == ["webupdate", "society"] and len(low) >= 3:
                name = "/".join(low[2:])
                if name == "checkfiles":
                    p = self.params()
                    return self.files_xml("conference", lang_of_society(p.get("SocietyID")), p.get("Date"), "/webUpdate/files/")
                if name == "getinformation":
                    return self.information()
                if name in COUNTERS:
                    return self.counter(COUNTERS[name])
                if name in ("puttoken", "puttoken/unregister"):
                    return self.put_token(name.endswith("unregister"))
            if low[:2] == ["webupdate", "files"] and len(segs) == 4 and low[2] in ("ja", "en"):
                return self.serve_file(os.path.join(st.dir, "conference", low[2], segs[3]))
            if low[:2] == ["webupdate", "pages"] and len(segs) == 3:
                t = x(segs[2].rsplit(".", 1)[0])
                return self.send(200, "<html><head><meta charset='utf-8'><title>%s</title></head><body><h1>%s</h1>"
                                      "<p>JSH83 stand-in page.</p></body></html>" % (t, t), "text/html; charset=utf-8")
            if low == ["luncheon"]:  # the luncheon seminar page (string URL_LUNCHEON): a link per luncheon seminar
                con = sqlite3.connect(os.path.join(st.dir, "conference", "ja", DB_NAME["conference"]))
                rows = con.execute("SELECT s.SessionNo, s.SessionName FROM tblSession s JOIN tblItem i"
                                   " ON i.ItemNo = s.ItemNo WHERE i.ItemName = 'ランチョンセミナー'").fetchall()
                con.close()
                return self.send(200, PAGE % "".join(
                    '<p><a href="SEARCH_SESSION%d">%s</a></p>' % (no, x(name)) for no, name in rows), "text/html; charset=utf-8")
            if low[:2] == ["calendar", "v3"]:
                with st.lock:
                    st.calendar_log.append("%s %s" % (self.command, urlsplit(self.path).path))
                    st.save()
                if low[2:3] == ["calendars"] and len(segs) in (5, 6) and low[4] == "events":
                    return self.calendar(unquote(segs[3]), unquote(segs[5]) if len(segs) == 6 else None)
            if low == ["o", "oauth2", "token"]:
                return self.oauth_token()
            if low[:1] == ["api"]:
                lang, rest = ("en", low[2:]) if low[1:2] == ["en"] else ("ja", low[1:])
                if len(rest) == 1 and rest[0] in SYNC:
                    return self.sync(lang, SYNC[rest[0]])
            if low[:1] == ["exhibitor"]:
                lang, rest, rseg = ("en", low[2:], segs[2:]) if low[1:2] == ["en"] else ("ja", low[1:], segs[1:])
                pre = "/exhibitor/" + ("en/" if lang == "en" else "")
                if rest == ["service.asmx", "getexhibitorsqlite"]:
                    return self.files_xml("exhibitor", lang, self.params().get("Date"), pre + "files/")
                if len(rest) == 2 and rest[0] == "files":
                    return self.serve_file(os.path.join(st.dir, "exhibitor", lang, rseg[1]))
                if len(rest) == 2 and rest[0] == "data":
                    return self.serve_file(os.path.join(st.dir, "exhibitor", lang, "data", rseg[1]), "image/png")
            self.send(404, "not found\n", "text/plain")
        except Exception as e:  # keep serving; report the failure
            self.log_message("error handling %s: %r", self.path, e)
            self.send(500, "error: %r\n" % e, "text/plain")

    def serve_file(self, path, ctype="application/octet-stream"):
        if ".." in path or not os.path.isfile(path):
            return self.send(404, "not found\n", "text/plain")
        with open(path, "rb") as f:
            self.send(200, f.read(), ctype)

    # ── webUpdate ──
    def files_xml(self, kind, lang, since, url_prefix):
        # CheckFiles: SocietyID + Date; GetExhibitorSQLite: Date only (language = URL prefix)
        if lang is None:
            return self.send(200, '<Files result="1"></Files>')
        items = "".join("<File>%s%s%s</File>" % (el("url", "%s%s%s%s" % (
            self.base(), url_prefix, lang + "/" if kind == "conference" else "", name)), el("date", d), el("size", sz))
            for name, d, sz in self.store.offered(kind, lang, since))
        self.send(200, '<Files result="0">%s</Files>' % items)

    def information(self):
        p = self.params()
        lang = lang_of_society(p.get("SocietyID"))
        if lang is None:
            return self.send(200, '<GetInformation result="1"></GetInformation>')
        since = parse_date(p.get("Date"))
        with self.store.lock:
            rows = sorted((n for n in self.store.notices.get(lang, []) if parse_date(n["updateDate"]) > since),
                          key=lambda n: (parse_date(n["updateDate"]), n["id"]))
            body = "".join("<Information>%s</Information>" % "".join((
                el("informationID", n["id"]), el("informationTitle", n["title"]), el("information", n["information"]),
                el("senderName", n["sender"]), el("updateDate", n["updateDate"]), el("publicDate", n["publicDate"]),
                el("delete", n["delete"]))) for n in rows)
        self.send(200, '<GetInformation result="0">%s</GetInformation>' % body)

    def counter(self, spec):
        root, wrap, notag, cnttag, cname, noparam, flag = spec
        p = self.params()
        no = (p.get(noparam) or "").strip()
        if not no.lstrip("-").isdigit() or (flag and p.get(flag, "").strip() not in ("0", "1")):
            return self.send(200, '<%s result="1"></%s>' % (root, root))
        no = str(int(no))
        st = self.store
        with st.lock:
            c = st.counters.setdefault(cname, {})
            if flag:
                c[no] = max(0, c.get(no, 0) + (1 if p[flag].strip() == "1" else -1))
                st.save()
            n = c.get(no, 0)
        self.send(200, '<%s result="0"><%s>%s%s</%s></%s>' % (root, wrap, el(notag, no), el(cnttag, n), wrap, root))

    def put_token(self, unregister):
        p = self.params(raw_body=True)
        tok = (p.get("Token") or "").strip()
        if not tok:
            return self.send(400, "Token required\n", "text/plain")
        st = self.store
        with st.lock:
            if unregister:
                st.tokens.pop(tok, None)
            else:
                st.tokens[tok] = {"SocietyID": p.get("SocietyID", ""), "OSType": p.get("OSType", ""),
                                  "lang": lang_of_society(p.get("SocietyID")) or ""}
            st.save()
        self.send(200, "OK", "text/plain; charset=utf-8")

    # ── bookmark sync (/api/ = ja, /api/en/ = en); replies start with a UTF-8 BOM ──
    def sync(self, lang, spec):
        root, rowtag, keytag, keyparam, intkey = spec
        p = self.params()
        uid = (p.get("strUserID") or "").strip()
        st = self.store
        status = st.users.get(uid)
        code = 1 if not uid else 0 if status == "ok" else 103 if status == "suspended" else 104
        if code == 0:
            try:
                count = int(p.get("intBookmarkCount") or 0)
            except ValueError:
                code = 1
        if code:
            return self.send(200, BOM + ('<%s result="%d"></%s>' % (root, code, root)).encode())
        with st.lock:
            rows = st.bookmarks.setdefault(lang, {}).setdefault(root, {}).setdefault(uid, {})
            for i in range(1, count + 1):
                key = p.get("%s%d" % (keyparam, i))
                if key is None or (intkey and not key.strip().lstrip("-").isdigit()):
                    continue
                key = str(int(key)) if intkey else key
                new = {"IsBookmarked": 1 if (p.get("intBookmarked%d" % i) or "").strip() == "1" else 0,
                       "StrMemo": p.get("strMemo%d" % i, ""), "datUpdate": p.get("datUpdate%d" % i, "")}
                if key not in rows or parse_date(new["datUpdate"]) > parse_date(rows[key]["datUpdate"]):
                    rows[key] = new
            st.save()
            keys = sorted(rows, key=lambda k: (int(k), "") if intkey else (0, k))
            body = "".join("<%s>%s%s%s%s</%s>" % (rowtag, el(keytag, k), el("IsBookmarked", rows[k]["IsBookmarked"]),
                                                  el("StrMemo", rows[k]["StrMemo"]), el("datUpdate", rows[k]["datUpdate"]),
                                                  rowtag) for k in keys)
        self.send(200, BOM + ('<%s result="0">%s</%s>' % (root, body, root)).encode("utf-8"))

    # ── Google Calendar v3 (events per calendar) and OAuth token endpoint; JSON replies ──
    def send_json(self, status, obj):
        self.send(status, json.dumps(obj, ensure_ascii=False, indent=1) if obj is not None else b"",
                  "application/json; charset=UTF-8")

    def calendar(self, cid, eid):
        q = {k: v[0] for k, v in parse_qs(urlsplit(self.path).query, keep_blank_values=True).items()}
        tok = q.get("access_token") or (self.headers.get("Authorization") or "").split(" ")[-1]
        st = self.store
        with st.lock:
            t = st.gtokens.get(tok)
            if not tok or not t or t.get("expired"):
                return self.send_json(401, {"error": {"code": 401, "message": "Invalid Credentials",
                                                      "errors": [{"reason": "authError", "location": "Authorization"}]}})
            events = st.calendars.setdefault(cid, {})
            if eid is None and self.command == "GET":  # list, overlapping [timeMin, timeMax)
                lo, hi = rfc3339(q.get("timeMin")), rfc3339(q.get("timeMax"))
                items = sorted((e for e in events.values()
                                if (hi is None or rfc3339(when(e["start"])) < hi) and (lo is None or rfc3339(when(e["end"])) > lo)),
                               key=lambda e: rfc3339(when(e["start"])))
                return self.send_json(200, {"kind": "calendar#events", "summary": cid, "items": items})
            if eid is None and self.command == "POST":  # insert
                body = json.loads(self.body.decode("utf-8") or "{}")
                if "start" not in body or "end" not in body:
                    return self.send_json(400, {"error": {"code": 400, "message": "Missing time"}})
                ev = {"kind": "calendar#event", "id": uuid.uuid4().hex, "status": "confirmed",
                      "summary": body.get("summary", ""), "location": body.get("location", ""),
                      "start": body["start"], "end": body["end"]}
                events[ev["id"]] = ev
                st.save()
                return self.send_json(200, ev)
            if eid is None or eid not in events:
                return self.send_json(404, {"error": {"code": 404, "message": "Not Found"}})
            if self.command == "GET":
                return self.send_json(200, events[eid])
            if self.command == "PUT":  # update
                body = json.loads(self.body.decode("utf-8") or "{}")
                events[eid].update({k: body[k] for k in ("summary", "location", "start", "end") if k in body})
                st.save()
                return self.send_json(200, events[eid])
            if self.command == "DELETE":
                del events[eid]
                st.save()
                return self.send_json(204, None)
        self.send_json(405, {"error": {"code": 405, "message": "Method Not Allowed"}})

    def oauth_token(self):
        p = self.params()
        st = self.store
        with st.lock:
            if p.get("grant_type") == "refresh_token":
                r = p.get("refresh_token") or ""
                if not r or not any(t["refresh"] == r for t in st.gtokens.values()):
                    return self.send_json(400, {"error": "invalid_grant"})
                res = {"access_token": "ya29.stub-" + uuid.uuid4().hex, "expires_in": 3600, "token_type": "Bearer"}
            elif p.get("grant_type") == "authorization_code" and p.get("code"):
                r = "1/stub-" + uuid.uuid4().hex
                res = {"access_token": "ya29.stub-" + uuid.uuid4().hex, "refresh_token": r, "expires_in": 3600,
                       "token_type": "Bearer"}
            else:
                return self.send_json(400, {"error": "unsupported_grant_type"})
            st.gtokens[res["access_token"]] = {"refresh": r, "expired": False}
            st.save()
        self.send_json(200, res)

    # ── admin hooks for tests ──
    def admin(self, what):
        st = self.store
        if what == "state":
            self.params()
            with st.lock:
                return self.send(200, json.dumps(st.snapshot(), ensure_ascii=False, indent=1), "application/json; charset=utf-8")
        if self.command != "POST":
            return self.send(405, "use POST\n", "text/plain")
        p = self.params()
        if what == "touch":  # file=ConferenceDB.sql|ConferenceDB_en.sql|ExhibitorDB.sql|ExhibitorDB_en.sql [lang=ja|en]
            f = p.get("file", "ConferenceDB.sql")
            base = f.replace("_en.", ".")
            kind = {"conferencedb.sql": "conference", "exhibitordb.sql": "exhibitor"}.get(base.lower())
            if not kind:
                return self.send(400, "unknown file\n", "text/plain")
            langs = ["en"] if base != f else [p["lang"]] if p.get("lang") in ("ja", "en") else ["ja", "en"]
            with st.lock:
                res = dict(st.build(kind, l, force=True) for l in langs)
                st.save()
            return self.send(200, json.dumps(res), "application/json")
        if what == "notice":  # lang, title, information, sender, [delete], [id]
            lang = p.get("lang", "ja") if p.get("lang") in ("ja", "en") else "ja"
            with st.lock:
                lst = st.notices.setdefault(lang, [])
                date = bump(max((n["updateDate"] for n in lst), key=parse_date, default=""))
                nid = int(p["id"]) if (p.get("id") or "").isdigit() else max((n["id"] for n in lst), default=0) + 1
                old = next((n for n in lst if n["id"] == nid), None)
                n = dict(id=nid, title=p.get("title", old["title"] if old else "お知らせ"),
                         information=p.get("information", old["information"] if old else "本文"),
                         sender=p.get("sender", old["sender"] if old else "JSH83"),
                         updateDate=date, publicDate=p.get("publicDate", date), delete=int(p.get("delete") or 0))
                if old:
                    lst.remove(old)
                lst.append(n)
                st.save()
            return self.send(200, json.dumps(n, ensure_ascii=False), "application/json; charset=utf-8")
        if what == "gtoken":  # access_token, refresh_token, [expired=1]: a linked Google account's tokens
            tok = (p.get("access_token") or "").strip()
            if not tok:
                return self.send(400, "access_token required\n", "text/plain")
            with st.lock:
                st.gtokens[tok] = {"refresh": p.get("refresh_token", ""), "expired": p.get("expired") == "1"}
                st.save()
            return self.send(200, json.dumps(st.gtokens), "application/json")
        if what == "user":  # id, status=ok|suspended|remove
            uid, s = (p.get("id") or "").strip(), p.get("status", "ok")
            if not uid or s not in ("ok", "suspended", "remove"):
                return self.send(400, "id and status=ok|suspended|remove\n", "text/plain")
            with st.lock:
                if s == "remove":
                    st.users.pop(uid, None)
                else:
                    st.users[uid] = s
                st.save()
            return self.send(200, json.dumps(st.users), "application/json")
        self.send(404, "not found\n", "text/plain")


def main():
    ap = argparse.ArgumentParser(description="JSH83 stand-in server")
    ap.add_argument("--port", type=int, default=int(os.environ.get("JSH83_STUB_PORT", "18083")))
    ap.add_argument("--data-dir", default=os.environ.get("JSH83_STUB_DATA"))
    ap.add_argument("port_pos", nargs="?", type=int, help="port (positional alternative)")
    a = ap.parse_args()
    port = a.port_pos or a.port
    data_dir = a.data_dir or tempfile.mkdtemp(prefix="jsh83stub-")
    os.makedirs(data_dir, exist_ok=True)
    Handler.store = Store(data_dir)
    srv = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    srv.daemon_threads = True

    def stop(signum, frame):
        threading.Thread(target=srv.shutdown, daemon=True).start()
    signal.signal(signal.SIGTERM, stop)
    signal.signal(signal.SIGINT, stop)
    sys.stderr.write("jsh83 stub listening on 127.0.0.1:%d, data dir %s\n" % (port, data_dir))
    sys.stderr.flush()
    srv.serve_forever()
    srv.server_close()
    Handler.store.save()
    sys.stderr.write("jsh83 stub stopped\n")


if __name__ == "__main__":
    main()
