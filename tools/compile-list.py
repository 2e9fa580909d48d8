#!/usr/bin/env python3
"""Recomputes left-out.txt: the files of src/main/java that don't compile yet, each with its reason.

Starts from every file, compiles with kotlinc (the .kt files, reading the .java ones) and javac
against the build's class path, drops each file that reports an error, and repeats until what is
left compiles. The reason given is the file's first error. Run from the project root after
`mvn -q generate-sources` (it unpacks the AARs and makes R):
    python3 tools/compile-list.py
"""
import os, re, shutil, subprocess, sys, tempfile

ROOT = os.getcwd()
SRC = os.path.join(ROOT, "src/main/java")
R_SRC = os.path.join(ROOT, "target/generated-sources/r")
M2 = os.path.expanduser("~/.m2/repository")
KOTLIN = "2.2.21"


def kotlin_compiler_cp():
    j = lambda *p: os.path.join(M2, *p)
    return ":".join([
        j("org/jetbrains/kotlin/kotlin-compiler-embeddable", KOTLIN, f"kotlin-compiler-embeddable-{KOTLIN}.jar"),
        j("org/jetbrains/kotlin/kotlin-stdlib", KOTLIN, f"kotlin-stdlib-{KOTLIN}.jar"),
        j("org/jetbrains/kotlin/kotlin-script-runtime", KOTLIN, f"kotlin-script-runtime-{KOTLIN}.jar"),
        j("org/jetbrains/kotlin/kotlin-daemon-embeddable", KOTLIN, f"kotlin-daemon-embeddable-{KOTLIN}.jar"),
        j("org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar"),
        j("org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar"),
        j("org/jetbrains/annotations/13.0/annotations-13.0.jar"),
        j("org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar"),
    ])


def build_cp():
    out = os.path.join(tempfile.gettempdir(), "compile-list-cp.txt")
    subprocess.run(["mvn", "-q", "-o", "dependency:build-classpath", f"-Dmdep.outputFile={out}"],
                   check=True, stdout=subprocess.DEVNULL)
    aar = os.path.join(ROOT, "target/aar/main")   # the AAR jars, not target/classes with the project's own
    jars = [os.path.join(d, n) for d, _, ns in os.walk(aar) for n in ns if n.endswith(".jar")]
    return ":".join([open(out).read().strip()] + jars)


def errors(output, ext):
    """{relative path: first error} from compiler output."""
    found = {}
    lines = output.splitlines()
    for i, line in enumerate(lines):
        m = re.match(r"^(?:e: )?(?:file://)?(.+?\%s):(\d+)(?::\d+)?:? error: (.*)$" % ext, line)
        if not m:
            continue
        path = os.path.relpath(os.path.realpath(m.group(1)), work)
        msg = m.group(3).strip()
        sym = [l for l in lines[i + 1:i + 5] if l.strip().startswith("symbol:")]
        if ext == ".java" and sym:
            msg += ": " + " ".join(sym[0].split("symbol:", 1)[1].split())
        found.setdefault(path, msg)
    return found


def compile_round(files, cp):
    if os.path.exists(work):
        shutil.rmtree(work)
    for f in files:
        os.makedirs(os.path.dirname(os.path.join(work, f)), exist_ok=True)
        shutil.copy(os.path.join(SRC, f), os.path.join(work, f))
    kout = os.path.join(tmp, "kout")
    shutil.rmtree(kout, ignore_errors=True)
    kt = [f for f in files if f.endswith(".kt")]
    if kt:
        r = subprocess.run(["java", "-cp", kotlin_compiler_cp(), "org.jetbrains.kotlin.cli.jvm.K2JVMCompiler",
                            "-no-stdlib", "-no-reflect", "-jvm-target", "17", "-nowarn",
                            "-Xnullability-annotations=@android.annotation:ignore", "-cp", cp, "-d", kout,
                            work, R_SRC], capture_output=True, text=True)
        bad = errors(r.stdout + r.stderr, ".kt")
        if r.returncode != 0:
            if not bad:
                sys.exit("kotlinc failed without a file error:\n" + (r.stdout + r.stderr)[-3000:])
            return bad
    java = [os.path.join(work, f) for f in files if f.endswith(".java")]
    java += [os.path.join(d, n) for d, _, ns in os.walk(R_SRC) for n in ns if n.endswith(".java")]
    argfile = os.path.join(tmp, "javac.args")
    open(argfile, "w").write("\n".join(java))
    r = subprocess.run(["javac", "-d", os.path.join(tmp, "jout"), "-cp", cp + ":" + kout, "-proc:none", "-nowarn",
                        "-Xmaxerrs", "100000", "-XDshould-stop.ifError=FLOW", "-encoding", "UTF-8",
                        "@" + argfile], capture_output=True, text=True)
    bad = errors(r.stdout + r.stderr, ".java")
    if r.returncode != 0 and not bad:
        sys.exit("javac failed without a file error:\n" + (r.stdout + r.stderr)[-3000:])
    return bad


tmp = tempfile.mkdtemp(prefix="compile-list-")
work = os.path.join(tmp, "src")
cp = build_cp()
files = sorted(os.path.relpath(os.path.join(d, n), SRC) for d, _, ns in os.walk(SRC) for n in ns)
reasons = {}
while True:
    bad = compile_round(files, cp)
    if not bad:
        break
    for f, why in bad.items():
        reasons[f] = why
    files = [f for f in files if f not in bad]
    print(f"{len(bad)} files dropped, {len(files)} left", file=sys.stderr)

with open(os.path.join(ROOT, "left-out.txt"), "w") as out:
    out.write("# Files of src/main/java left out of the compile, each with the first error it gives.\n"
              "# tools/android-prepare.sh leaves them out; tools/compile-list.py recomputes this list.\n")
    for f in sorted(reasons):
        out.write(f"{f}  {reasons[f][:200]}\n")
print(f"{len(files)} files compile, {len(reasons)} left out", file=sys.stderr)
shutil.rmtree(tmp)
