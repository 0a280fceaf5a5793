#!/usr/bin/env python3
"""Stand-in for the sign-in service, the GraphQL server and the firmware file storage.

A local stand-in for development and tests, not the real hosts. One process and one port serve
all three, so the app can be pointed at it with
    HASURA_AUTH_ENDPOINT=http://127.0.0.1:PORT
    HASURA_ENDPOINT=http://127.0.0.1:PORT/v1/graphql
    CAMERA_OTA_ENDPOINT=http://127.0.0.1:PORT

Start:  python3 stubs/server.py --port 8081 [--token-lifetime 900] [--seed FILE] [--state FILE]

Accounts, companies, templates, feedback and tokens live in memory (and in --state when given).
Firmware rows and system templates come from server-seed.json; firmware bytes are generated
deterministically from each row's file_id and size.
"""
import argparse
import base64
import copy
import hashlib
import hmac
import json
import re
import secrets
import threading
import time
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import urlsplit

HERE = Path(__file__).resolve().parent
CLAIMS = "https://hasura.io/jwt/claims"
ISSUER = "local-auth-stand-in"
REFRESH_LIFETIME = 30 * 24 * 3600
TICKET_LIFETIME = 3600
MIN_PASSWORD = 6
UUID_RE = re.compile(r"[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}")
EMAIL_RE = re.compile(r"[^@\s]+@[^@\s]+\.[^@\s]+")
MISSING = object()


class AuthError(Exception):
    """A sign-in service error, answered as ResponseBodyError {status, message, error}."""

    def __init__(self, status, error, message):
        super().__init__(message)
        self.status, self.error, self.message = status, error, message


class GraphQLError(Exception):
    """A GraphQL error, answered as {"errors": [{"message", "code"}]} (every value a string)."""

    def __init__(self, message, code="validation-failed"):
        super().__init__(message)
        self.code = code


def b64url(raw):
    return base64.urlsafe_b64encode(raw).rstrip(b"=").decode()


def b64url_decode(text):
    return base64.urlsafe_b64decode(text + "=" * (-len(text) % 4))


def hash_password(password, salt=None):
    salt = salt or secrets.token_hex(16)
    digest = hashlib.pbkdf2_hmac("sha256", password.encode(), salt.encode(), 100_000).hex()
    return f"{salt}${digest}"


def check_password(password, stored):
    salt = stored.split("$", 1)[0]
    return hmac.compare_digest(hash_password(password, salt), stored)


def firmware_bytes(row):
    """The image's content: sha256 blocks chained from its file_id, cut to its size."""
    out, block = bytearray(), row["file_id"].encode()
    while len(out) < row["size"]:
        block = hashlib.sha256(block).digest()
        out += block
    return bytes(out[: row["size"]])


# --- A small reader for the GraphQL documents the app sends (not a full GraphQL parser) ---

SPACE = re.compile(r"[\s,]*")  # commas are insignificant in GraphQL
BRACKET = re.compile(r'"(?:[^"\\]|\\.)*"|[()]')


def skip(text, i):
    return SPACE.match(text, i).end()


def closing(text, i):
    """Index of the ')' closing the '(' at text[i], skipping string literals."""
    depth = 0
    for m in BRACKET.finditer(text, i):
        depth += {"(": 1, ")": -1}.get(m.group(), 0)
        if depth == 0:
            return m.start()
    raise GraphQLError("unbalanced '('", "parse-failed")


NAME = re.compile(r"[_A-Za-z]\w*")


def parse_selection(text, i):
    """Reads a selection set starting just after '{'. Returns ([(alias, name, args, children)], end)."""
    fields = []
    while True:
        i = skip(text, i)
        if i >= len(text):
            raise GraphQLError("unterminated selection set", "parse-failed")
        if text[i] == "}":
            return fields, i + 1
        m = NAME.match(text, i)
        if not m:
            raise GraphQLError(f"unexpected character {text[i]!r}", "parse-failed")
        alias = name = m.group()
        i = skip(text, m.end())
        if text.startswith(":", i):
            m = NAME.match(text, skip(text, i + 1))
            if not m:
                raise GraphQLError("alias without a field name", "parse-failed")
            name, i = m.group(), skip(text, m.end())
        args, children = "", None
        if text.startswith("(", i):
            end = closing(text, i)
            args, i = text[i + 1:end], skip(text, end + 1)
        if text.startswith("{", i):
            children, i = parse_selection(text, i + 1)
        fields.append((alias, name, args, children))


VAR_DEF = re.compile(r'\$(\w+)\s*:\s*([\w\[\]!]+)(?:\s*=\s*("(?:[^"\\]|\\.)*"|[-\w.]+))?')


def parse_operation(query):
    """Returns (operation type, {variable: (type, default)}, root fields)."""
    if not isinstance(query, str) or not query.strip():
        raise GraphQLError("the request has no query", "bad-request")
    text = re.sub(r"#[^\n]*", "", query)
    start = text.find("{")
    if start < 0:
        raise GraphQLError("no selection set in the query", "parse-failed")
    head = text[:start].strip()
    m = re.match(r"(query|mutation|subscription)?\s*(\w+)?\s*(\(.*\))?\s*$", head, re.S)
    if not m:
        raise GraphQLError(f"cannot read the operation header {head!r}", "parse-failed")
    operation = m.group(1) or "query"
    if operation == "subscription":
        raise GraphQLError("subscriptions are not served here", "not-supported")
    definitions = {}
    for name, type_name, default in VAR_DEF.findall(m.group(3) or ""):
        definitions[name] = (type_name, json.loads(default) if default else MISSING)
    fields, end = parse_selection(text, start + 1)
    if text[end:].strip():
        raise GraphQLError("only one operation per request is served", "parse-failed")
    return operation, definitions, fields


def coerce(name, type_name, value):
    base = type_name.rstrip("!")
    if value is None:
        if type_name.endswith("!"):
            raise GraphQLError(f'null value found for non-nullable variable: "{name}"')
        return None
    if base == "Int" and isinstance(value, str) and re.fullmatch(r"-?\d+", value):
        return int(value)  # the app sends its model version as a numeric string
    ok = {
        "Int": lambda v: isinstance(v, int) and not isinstance(v, bool),
        "Boolean": lambda v: isinstance(v, bool),
        "String": lambda v: isinstance(v, str),
        "uuid": lambda v: isinstance(v, str) and UUID_RE.fullmatch(v) is not None,
        "jsonb": lambda v: True,
    }.get(base)
    if ok is None:
        raise GraphQLError(f'variable "{name}" has an unknown type {type_name}')
    if not ok(value):
        raise GraphQLError(f'variable "{name}" of type {type_name} cannot take the value {json.dumps(value)}')
    return value


def coerce_variables(definitions, given):
    if not isinstance(given, dict):
        raise GraphQLError("variables must be an object", "bad-request")
    unexpected = sorted(set(given) - set(definitions))
    if unexpected:
        raise GraphQLError(f"unexpected variables in variableValues: {', '.join(unexpected)}")
    values = {}
    for name, (type_name, default) in definitions.items():
        if name in given:
            values[name] = coerce(name, type_name, given[name])
        elif default is not MISSING:
            values[name] = coerce(name, type_name, default)
        elif type_name.endswith("!"):
            raise GraphQLError(f'expecting a value for non-nullable variable: "{name}"')
    return values


class Arguments:
    """A root field's arguments text, read with the operation's variables."""

    def __init__(self, text, definitions, values):
        self.text, self.definitions, self.values = text, definitions, values

    def has(self, key):
        return re.search(rf"(?<![\w$]){key}\s*:", self.text) is not None

    def __call__(self, key):
        """The scalar given to `key:` anywhere in the arguments; MISSING when absent or unset."""
        m = re.search(rf'(?<![\w$]){key}\s*:\s*(\$\w+|"(?:[^"\\]|\\.)*"|-?\d+(?:\.\d+)?|\w+)', self.text)
        if not m:
            return MISSING
        token = m.group(1)
        if token.startswith("$"):
            if token[1:] not in self.definitions:
                raise GraphQLError(f"unbound variable: {token[1:]}")
            return self.values.get(token[1:], MISSING)
        if token[0] in '"-0123456789' or token in ("true", "false", "null"):
            return json.loads(token)
        return token  # an enum value such as desc


def project(value, children):
    """Keeps only the selected fields, as a GraphQL server answers."""
    if children is None or value is None:
        return value
    if isinstance(value, list):
        return [project(item, children) for item in value]
    out = {}
    for alias, name, _args, sub in children:
        if name not in value:
            raise GraphQLError(f"field '{name}' not found in type: '{value.get('__typename', '?')}'")
        out[alias] = project(value[name], sub)
    return out


# --- State and operations ---

class Service:
    def __init__(self, seed_path, state_path, token_lifetime):
        self.lock = threading.RLock()
        self.token_lifetime = token_lifetime
        self.state_path = state_path
        seed = json.loads(seed_path.read_text())
        self.firmware = {kind: seed[kind] for kind in ("camera_firmware", "bxt5_firmware")}
        self.data = {
            "secret": secrets.token_hex(32), "users": {}, "companies": {}, "refresh": {},
            "tickets": {}, "feedback": [],
            "templates": {t["id"]: dict(t, shareCode=None) for t in seed["camera_configuration"]},
        }
        if state_path and state_path.exists():
            self.data.update(json.loads(state_path.read_text()))

    def save(self):
        if self.state_path:
            tmp = self.state_path.with_suffix(".tmp")
            tmp.write_text(json.dumps(self.data, indent=1))
            tmp.replace(self.state_path)

    # Tokens

    def access_token(self, user):
        now = int(time.time())
        roles = [user["defaultRole"]]
        payload = {
            "sub": user["id"], "iat": now, "exp": now + self.token_lifetime, "iss": ISSUER,
            CLAIMS: {
                "x-hasura-user-id": user["id"], "x-hasura-company-id": user["companyId"],
                "x-hasura-user-is-anonymous": False, "x-hasura-allowed-roles": roles,
                "x-hasura-default-role": user["defaultRole"],
            },
        }
        head = b64url(json.dumps({"alg": "HS256", "typ": "JWT"}, separators=(",", ":")).encode())
        body = b64url(json.dumps(payload, separators=(",", ":")).encode())
        signature = hmac.new(self.data["secret"].encode(), f"{head}.{body}".encode(), hashlib.sha256).digest()
        return f"{head}.{body}.{b64url(signature)}"

    def verify(self, token):
        """Returns (payload, None) for a valid token, else (None, reason)."""
        parts = (token or "").split(".")
        if len(parts) != 3:
            return None, "invalid-token"
        expected = hmac.new(self.data["secret"].encode(), f"{parts[0]}.{parts[1]}".encode(), hashlib.sha256).digest()
        try:
            if not hmac.compare_digest(b64url_decode(parts[2]), expected):
                return None, "invalid-token"
            payload = json.loads(b64url_decode(parts[1]))
        except ValueError:
            return None, "invalid-token"
        if payload["exp"] <= time.time():
            return None, "token-expired"
        if payload["sub"] not in self.data["users"]:
            return None, "invalid-token"
        return payload, None

    def public_user(self, user):
        company = self.data["companies"].get(user["companyId"] or "")
        return {
            "id": user["id"], "email": user["email"], "displayName": user["displayName"],
            "emailVerified": True, "defaultRole": user["defaultRole"], "isAnonymous": False,
            "locale": "en", "roles": [user["defaultRole"]], "createdAt": user["createdAt"],
            "metadata": {"company": company["name"] if company else ""},
        }

    def session(self, user):
        refresh = str(uuid.uuid4())
        self.data["refresh"][refresh] = {"userId": user["id"], "expires": time.time() + REFRESH_LIFETIME}
        return {
            "accessToken": self.access_token(user), "accessTokenExpiresIn": self.token_lifetime,
            "refreshToken": refresh, "user": self.public_user(user),
        }

    # Sign-in service

    def sign_up(self, body):
        email, password = str(body.get("email", "")).strip().lower(), body.get("password")
        options = body.get("options") or {}
        if not EMAIL_RE.fullmatch(email):
            raise AuthError(400, "invalid-email", "Email is incorrectly formatted")
        if not isinstance(password, str) or len(password) < MIN_PASSWORD:
            raise AuthError(400, "password-too-short", f"Password must be at least {MIN_PASSWORD} characters")
        if any(u["email"] == email for u in self.data["users"].values()):
            raise AuthError(409, "email-already-in-use", "Email already in use")
        company_name = str((options.get("metadata") or {}).get("company", "")).strip()
        company_id = None
        if company_name:
            company_id = next((c["id"] for c in self.data["companies"].values()
                               if c["name"].casefold() == company_name.casefold()), None)
            if company_id is None:
                company_id = str(uuid.uuid4())
                self.data["companies"][company_id] = {"id": company_id, "name": company_name}
        user = {
            "id": str(uuid.uuid4()), "email": email, "password": hash_password(password),
            "displayName": email.split("@")[0], "defaultRole": options.get("defaultRole") or "app_user",
            "companyId": company_id, "createdAt": time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime()),
        }
        self.data["users"][user["id"]] = user
        return {"mfa": None, "session": self.session(user)}

    def sign_in(self, body):
        email = str(body.get("email", "")).strip().lower()
        user = next((u for u in self.data["users"].values() if u["email"] == email), None)
        if user is None or not check_password(str(body.get("password", "")), user["password"]):
            raise AuthError(401, "invalid-email-password", "Incorrect email or password")
        return {"mfa": None, "session": self.session(user)}

    def refresh(self, body):
        entry = self.data["refresh"].get(str(body.get("refreshToken", "")))
        if entry is None or entry["expires"] < time.time() or entry["userId"] not in self.data["users"]:
            raise AuthError(401, "invalid-refresh-token", "Invalid or expired refresh token")
        # The used token stays valid a little longer, so requests refreshing at the same time all succeed.
        entry["expires"] = min(entry["expires"], time.time() + 30)
        return self.session(self.data["users"][entry["userId"]])

    def reset_password(self, body):
        email = str(body.get("email", "")).strip().lower()
        redirect = str((body.get("options") or {}).get("redirectTo") or "")
        user = next((u for u in self.data["users"].values() if u["email"] == email), None)
        if user is not None:
            ticket = str(uuid.uuid4())
            self.data["tickets"][ticket] = {"userId": user["id"], "expires": time.time() + TICKET_LIFETIME}
            separator = "&" if "?" in redirect else "?"
            print(f"reset link: {redirect}{separator}ticket={ticket}&type=passwordReset", flush=True)
        return "OK"  # same answer for unknown addresses, so accounts are not revealed

    def change_password(self, body):
        password, ticket = body.get("newPassword"), str(body.get("ticket", ""))
        if not isinstance(password, str) or len(password) < MIN_PASSWORD:
            raise AuthError(400, "password-too-short", f"Password must be at least {MIN_PASSWORD} characters")
        entry = self.data["tickets"].pop(ticket, None)
        if entry is None or entry["expires"] < time.time() or entry["userId"] not in self.data["users"]:
            raise AuthError(401, "invalid-ticket", "Invalid or expired ticket")
        self.data["users"][entry["userId"]]["password"] = hash_password(password)
        return "OK"

    # GraphQL

    def graphql(self, body, bearer):
        try:
            payload, reason = self.verify(bearer)
            if payload is None:
                raise GraphQLError(f"Could not verify JWT: {reason}", "invalid-jwt")
            if not isinstance(body, dict):
                raise GraphQLError("the request body must be a JSON object", "bad-request")
            operation, definitions, fields = parse_operation(body.get("query"))
            values = coerce_variables(definitions, body.get("variables") or {})
            resolvers = QUERIES if operation == "query" else MUTATIONS
            before = copy.deepcopy(self.data) if operation == "mutation" else None
            try:
                data = {}
                for alias, name, args, children in fields:
                    if name == "__typename":
                        data[alias] = f"{operation}_root"
                        continue
                    if name not in resolvers:
                        raise GraphQLError(f"field '{name}' not found in type: '{operation}_root'")
                    arg = Arguments(args, definitions, values)
                    data[alias] = project(resolvers[name](self, payload, arg), children)
            except GraphQLError:
                if before is not None:
                    self.data = before  # a failed mutation changes nothing
                raise
            return {"data": data}
        except GraphQLError as error:
            return {"errors": [{"message": str(error), "code": error.code}]}

    def caller(self, payload):
        return self.data["users"][payload["sub"]]

    def visible(self, template, user):
        return (template["systemConfiguration"] or template["userId"] == user["id"]
                or (template["companyId"] is not None and template["companyId"] == user["companyId"]))

    @staticmethod
    def public_template(t):
        return {"__typename": "camera_configuration", **{k: v for k, v in t.items() if k != "shareCode"}}

    def q_users(self, payload, arg):
        user, wanted = self.caller(payload), arg("_eq")
        if wanted is not MISSING and wanted != user["id"]:
            return []  # a user sees only their own row
        company = self.data["companies"].get(user["companyId"] or "")
        profiles = [{"__typename": "profiles", "company": {"__typename": "companies", "name": company["name"]}}] if company else []
        return [{"__typename": "users", "id": user["id"], "email": user["email"], "profiles": profiles}]

    def q_firmware(self, kind, arg):
        rows = sorted(self.firmware[kind], key=lambda r: r["id"], reverse=arg("id") == "desc")
        if arg.has("current_to_use"):
            rows = [r for r in rows if r["current_to_use"] == arg("_eq")]
        limit = arg("limit")
        if limit is not MISSING:
            if not isinstance(limit, int) or limit < 0:
                raise GraphQLError("limit must be a non-negative Int")
            rows = rows[:limit]
        return [{"__typename": kind, **{k: v for k, v in r.items() if k != "size"}} for r in rows]

    def q_templates(self, payload, arg):
        user, version = self.caller(payload), arg("_eq")
        rows = [t for t in self.data["templates"].values()
                if self.visible(t, user) and (version is MISSING or t["minVersion"] == version)]
        rows.sort(key=lambda t: (not t["systemConfiguration"], t["name"].casefold()))
        return [self.public_template(t) for t in rows]

    def check_company(self, user, company_id):
        if company_id is not None and company_id != user["companyId"]:
            raise GraphQLError("a template can only be shared with the caller's own company", "permission-error")

    def m_delete_user(self, payload, arg):
        user_id = arg("id")
        if user_id != payload["sub"]:
            raise GraphQLError("a user can only delete their own account", "permission-error")
        del self.data["users"][user_id]
        for store in ("refresh", "tickets"):
            self.data[store] = {k: v for k, v in self.data[store].items() if v["userId"] != user_id}
        self.data["templates"] = {k: t for k, t in self.data["templates"].items() if t["userId"] != user_id}
        return {"__typename": "deleteUserOutput", "id": user_id}

    def m_insert_feedback(self, payload, arg):
        row = {"id": str(uuid.uuid4()), "userId": payload["sub"],
               "createdAt": time.strftime("%Y-%m-%dT%H:%M:%SZ", time.gmtime())}
        for key in ("question2Rating", "question3Rating", "satisfaction", "comment"):
            value = arg(key)
            row[key] = None if value is MISSING else value
        self.data["feedback"].append(row)
        return {"__typename": "feedback_mutation_response", "affected_rows": 1,
                "returning": [dict(row, __typename="feedback")]}

    def m_insert_template(self, payload, arg):
        user = self.caller(payload)
        configuration, name = arg("configuration"), arg("name")
        if configuration is MISSING or name is MISSING:
            raise GraphQLError("configuration and name are required")
        company_id, version = arg("companyId"), arg("minVersion")
        company_id = None if company_id is MISSING else company_id
        self.check_company(user, company_id)
        template = {"id": str(uuid.uuid4()), "name": name, "configuration": configuration,
                    "systemConfiguration": False, "companyId": company_id, "userId": user["id"],
                    "minVersion": None if version is MISSING else version, "shareCode": None}
        self.data["templates"][template["id"]] = template
        return self.public_template(template)

    def m_update_template(self, payload, arg):
        user, template = self.caller(payload), self.data["templates"].get(arg("id"))
        if template is None or template["userId"] != user["id"]:
            return None  # as for any by-primary-key mutation: no row the caller may change
        for key in ("configuration", "name", "companyId", "minVersion"):
            value = arg(key)
            if value is MISSING:
                continue  # an unset variable leaves the column as it is
            if key == "companyId":
                self.check_company(user, value)
            template[key] = value
        return self.public_template(template)

    def m_delete_template(self, payload, arg):
        template = self.data["templates"].get(arg("id"))
        if template is None or template["userId"] != payload["sub"]:
            return None
        del self.data["templates"][template["id"]]
        return self.public_template(template)

    def m_share_code(self, payload, arg):
        template = self.data["templates"].get(arg("templateId"))
        if template is None or not self.visible(template, self.caller(payload)):
            raise GraphQLError("template not found", "not-found")
        if not template["shareCode"]:
            taken = {t["shareCode"] for t in self.data["templates"].values()}
            code = None
            while code is None or code in taken:
                code = "".join(secrets.choice("ABCDEFGHJKLMNPQRSTUVWXYZ23456789") for _ in range(6))
            template["shareCode"] = code
        return {"__typename": "ShareCodeOutput",
                "template": [{"__typename": "camera_configuration", "shareCode": template["shareCode"]}]}

    def m_clone(self, payload, arg):
        code = arg("shareCode")
        code = code.strip().upper() if isinstance(code, str) else ""
        source = next((t for t in self.data["templates"].values() if code and t["shareCode"] == code), None)
        if source is None:
            raise GraphQLError("unknown share code", "not-found")
        clone = dict(copy.deepcopy(source), id=str(uuid.uuid4()), userId=payload["sub"],
                     companyId=None, systemConfiguration=False, shareCode=None)
        self.data["templates"][clone["id"]] = clone
        return {"__typename": "CloneOutput", "templateId": clone["id"]}


QUERIES = {
    "users": Service.q_users,
    "camera_configuration": Service.q_templates,
    "camera_firmware": lambda s, p, arg: s.q_firmware("camera_firmware", arg),
    "bxt5_firmware": lambda s, p, arg: s.q_firmware("bxt5_firmware", arg),
}
MUTATIONS = {
    "deleteUser": Service.m_delete_user,
    "insert_feedback": Service.m_insert_feedback,
    "insert_camera_configuration_one": Service.m_insert_template,
    "update_camera_configuration_by_pk": Service.m_update_template,
    "delete_camera_configuration_by_pk": Service.m_delete_template,
    "generate_share_code_for_camera_configuration": Service.m_share_code,
    "clone_camera_configuration_by_share_code": Service.m_clone,
}
AUTH_ROUTES = {
    "/signup/email-password": Service.sign_up,
    "/signin/email-password": Service.sign_in,
    "/token": Service.refresh,
    "/user/password/reset": Service.reset_password,
    "/user/password": Service.change_password,
}


class Handler(BaseHTTPRequestHandler):
    service: Service = None

    def send(self, status, body, content_type="application/json", headers=()):
        raw = body if isinstance(body, bytes) else json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(raw)))
        for name, value in headers:
            self.send_header(name, value)
        self.end_headers()
        self.wfile.write(raw)

    def auth_error(self, error):
        self.send(error.status, {"status": error.status, "message": error.message, "error": error.error})

    def bearer(self):
        value = self.headers.get("Authorization", "")
        return value[7:].strip() if value.lower().startswith("bearer ") else ""

    def read_json(self):
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        try:
            return json.loads(raw) if raw.strip() else {}
        except ValueError:
            raise AuthError(400, "invalid-request", "The body is not valid JSON")

    def do_POST(self):
        path = urlsplit(self.path).path.rstrip("/")
        service = self.service
        try:
            if path == "/v1/graphql":
                try:
                    body = self.read_json()
                except AuthError:
                    body = None
                with service.lock:
                    answer = service.graphql(body, self.bearer())
                    if "data" in answer:
                        service.save()
                return self.send(200, answer)
            if path == "/token/verify":
                body = self.read_json()
                token = self.bearer() or (body.get("token", "") if isinstance(body, dict) else "")
                with service.lock:
                    payload, reason = service.verify(token)
                if payload is None:
                    raise AuthError(401, reason, "The access token is invalid or expired")
                return self.send(200, "OK")
            if path in AUTH_ROUTES:
                body = self.read_json()
                if not isinstance(body, dict):
                    raise AuthError(400, "invalid-request", "The body must be a JSON object")
                with service.lock:
                    answer = AUTH_ROUTES[path](service, body)
                    service.save()
                return self.send(200, answer)
            self.send(404, {"status": 404, "message": f"No route for POST {path}", "error": "route-not-found"})
        except AuthError as error:
            self.auth_error(error)

    def do_GET(self):
        path = urlsplit(self.path).path.rstrip("/")
        service = self.service
        if path == "/debug/feedback":
            with service.lock:
                return self.send(200, service.data["feedback"])
        m = re.fullmatch(r"/v1/files/([^/]+)", path)
        if m:
            with service.lock:
                payload, reason = service.verify(self.bearer())
            if payload is None:
                return self.auth_error(AuthError(401, reason, "A valid access token is required"))
            for kind, rows in service.firmware.items():
                row = next((r for r in rows if r["file_id"] == m.group(1)), None)
                if row:
                    name = f"{kind}-{row['version_string']}.bin"
                    return self.send(200, firmware_bytes(row), "application/octet-stream",
                                     [("Content-Disposition", f'attachment; filename="{name}"')])
            return self.send(404, {"status": 404, "message": "No such file", "error": "file-not-found"})
        self.send(404, {"status": 404, "message": f"No route for GET {path}", "error": "route-not-found"})


def main():
    parser = argparse.ArgumentParser(description=__doc__.split("\n\n")[0])
    parser.add_argument("--port", type=int, required=True)
    parser.add_argument("--token-lifetime", type=int, default=900, help="access token lifetime in seconds")
    parser.add_argument("--seed", type=Path, default=HERE / "server-seed.json")
    parser.add_argument("--state", type=Path, help="JSON file keeping accounts, templates and feedback")
    args = parser.parse_args()
    Handler.service = Service(args.seed, args.state, args.token_lifetime)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    print(f"server stand-in on http://127.0.0.1:{args.port} (GraphQL at /v1/graphql)", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
